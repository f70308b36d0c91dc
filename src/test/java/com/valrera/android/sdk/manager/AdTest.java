package com.valrera.android.sdk.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;
import com.welrotec.cyzqb.sdk.GroMoreSdk;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts GroMore and the main screen as the app does, and records what the ad callers hear. */
public class AdTest {
    public static final String[] VIDEO_UNITS = {"102222020", "YOUR_REWARD_AD_UNIT_ID", "102219835", "102220712"};
    private static final Map<String, List<String>> SAVED = new HashMap<>();

    /** The main screen, with GroMore started and one ad preloaded per unit. */
    public static Activity start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroMoreSdk.getInstance().init(activity.getApplication());
        AdVideoHelper.init(activity);
        settle();
        return activity;
    }

    /** Serves each given unit from these setting entries only (none: no fill). */
    public static void serve(List<String> units, String... entries) {
        for (String unit : units) {
            SAVED.putIfAbsent(unit, GMMediationAdSdk.UNITS.get(unit));
            GMMediationAdSdk.UNITS.put(unit, Arrays.asList(entries));
        }
    }

    /** Serves a video from this one setting entry through XSAdSdk, as the wrong-answer dialog asks. */
    public static List<String> watch(String entry) {
        boolean reward = entry.contains("/Reward/");
        serve(Arrays.asList(VIDEO_UNITS).subList(reward ? 0 : 2, reward ? 2 : 4), entry);
        start();
        Calls calls = new Calls();
        if (reward) {
            XSAdSdk.showRewardVideo(2, calls);
        } else {
            XSAdSdk.showFullVideo(2, calls);
        }
        settle();
        reset();
        return calls.events;
    }

    public static void reset() {
        GMMediationAdSdk.UNITS.putAll(SAVED);
        SAVED.clear();
        endRetryWaits();
    }

    /** Retries that the ad managers still wait for (2 s or 20 s after a failed load) load now, not in a later test. */
    private static void endRetryWaits() {
        boolean ended = false;
        for (Map.Entry<Thread, StackTraceElement[]> stack : Thread.getAllStackTraces().entrySet()) {
            Thread thread = stack.getKey();
            for (StackTraceElement frame : stack.getValue()) {
                if (thread != Thread.currentThread() && frame.getClassName().startsWith(AdTest.class.getPackage().getName() + ".AD")) {
                    thread.interrupt();
                    try {
                        thread.join(1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    ended = true;
                    break;
                }
            }
        }
        if (ended) {
            settle();
        }
    }

    /** Runs the main looper until background starts (the GDT start thread) have come back. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class Calls implements XSAdSdk.VideoRewardCallback, XSAdSdk.OnAdShowListner {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdOver() {
            events.add("over");
        }

        @Override
        public void onAdPlay() {
            events.add("play");
        }

        @Override
        public void onAdError() {
            events.add("error");
        }

        @Override
        public void onAdCD() {
            events.add("cd");
        }

        @Override
        public void startPlay(AdData adData) {
            events.add("start");
        }

        @Override
        public void reward(boolean reward, AdData adData) {
            events.add("reward");
        }

        @Override
        public void error(String code, AdData adData) {
            events.add("error " + code);
        }

        @Override
        public void adShow(AdData adData) {
            events.add("show");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    }
}
