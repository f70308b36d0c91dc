/*
 * Exercises the custom GroMore adapters for GDT, Baidu and Kuaishou. drive binds a recorder, loads
 * the adapter as the host would, idles the main looper, shows the ad only if load was reported,
 * and idles again, so events holds one run's callbacks in order. The whole-flow tests go through
 * AdTest instead. tearDown resets AdTest and calls KsAdSDK.init(null, null), since one test swaps
 * the SDK's load manager by reflection.
 */
package com.yc.app.sdk.ad.customer_adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valrera.android.sdk.manager.ADRewardManager;
import com.valrera.android.sdk.manager.AdTest;
import com.yc.app.sdk.ad.customer_adapter.gdt.GDTGMCustomInterstitialAdapter;
import com.yc.app.sdk.ad.customer_adapter.gdt.GDTGMCustomRewardAdapter;
import com.yc.app.sdk.ad.customer_adapter.ks.KSGMCustomFullVideoAdapter;
import com.yc.app.sdk.ad.customer_adapter.ks.KSGMCustomInterstitialAdapter;
import com.yc.app.sdk.ad.customer_adapter.ks.KSGMCustomRewardAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomerAdaptersTest {
    /**
     * The event sequence a fully watched ad must report.
     */
    private static final List<String> WATCHED = Arrays.asList("play", "over");
    private final List<String> events = new ArrayList<>();
    /**
     * The last value each event name carried. A later event of the same name overwrites an earlier
     * one.
     */
    private final Map<String, Object> values = new HashMap<>();

    @After
    public void tearDown() {
        AdTest.reset();
        KsAdSDK.init(null, null);
    }

    /** Loads the adapter as the GroMore host does, shows it once loaded, and records what it reports. */
    private void drive(GMCustomBaseAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only events is cleared here; values keeps entries from earlier drives in the same test
        // unless a new event overwrites them.
        events.clear();
        adapter.bind(1, (a, event, value) -> {
            events.add(event);
            values.put(event, value);
        });
        adapter.hostLoad(activity, null, new GMCustomServiceConfig("3"));
        shadowOf(Looper.getMainLooper()).idle();
        // Showing is skipped when loading did not report load, so a failed run records only
        // load-phase events.
        if (events.contains("load")) {
            adapter.hostShow(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachNetworkServesRewardFullVideoAndInterstitial() {
        // Each network pattern gets each type substituted, for example "ks/%s/3" with "FullVideo"
        // gives "ks/FullVideo/3", nine entries in all.
        for (String network : new String[]{"gdt/%s/1", "bd/%s/2", "ks/%s/3"}) {
            for (String type : new String[]{"Reward", "FullVideo", "Interstitial"}) {
                String entry = String.format(network, type);
                assertEquals(entry, WATCHED, AdTest.watch(entry));
            }
        }
    }

    @Test
    public void clientBiddingPicksTheBestPrice() {
        // With the three networks served for slot 102222020, the reward manager must report 3500
        // as the price it settled on.
        AdTest.serve(Arrays.asList("102222020"), "bd/Reward/2", "ks/Reward/3", "gdt/Reward/1");
        AdTest.start();
        assertEquals("3500.0", ADRewardManager.getInstance().checkAdStatus());
    }

    @Test
    public void kuaishouAnswersAnEmptyAdListWithALoadFailure() throws Exception {
        // Replaces the SDK's static load manager with one that answers every load with an empty
        // list. The full-video and reward loaders get both the result and the load callback with
        // it, the interstitial loader only the load callback.
        Field manager = KsAdSDK.class.getDeclaredField("loadManager");
        manager.setAccessible(true);
        manager.set(null, new KsLoadManager() {
            @Override
            public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
                listener.onInterstitialAdLoad(Collections.emptyList());
            }

            @Override
            public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
                listener.onFullScreenVideoResult(Collections.emptyList());
                listener.onFullScreenVideoAdLoad(Collections.emptyList());
            }

            @Override
            public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
                listener.onRewardVideoResult(Collections.emptyList());
                listener.onRewardVideoAdLoad(Collections.emptyList());
            }
        });
        for (GMCustomBaseAdapter adapter : new GMCustomBaseAdapter[]{new KSGMCustomInterstitialAdapter(),
                new KSGMCustomFullVideoAdapter(), new KSGMCustomRewardAdapter()}) {
            drive(adapter);
            // For each of the three Kuaishou adapters, the very first event recorded must be fail.
            assertEquals(adapter.getClass().getSimpleName(), "fail", events.get(0));
        }
    }

    @Test
    public void aVerifiedRewardReachesMediationAsVerified() {
        KsAdSDK.init(null, null);
        for (GMCustomBaseAdapter adapter : new GMCustomBaseAdapter[]{new KSGMCustomRewardAdapter(), new GDTGMCustomRewardAdapter()}) {
            drive(adapter);
            assertTrue(adapter.getClass().getSimpleName(), ((RewardItem) values.get("reward")).rewardVerify());
        }
    }

    @Test
    public void gdtInterstitialReportsOneShowPerImpression() {
        drive(new GDTGMCustomInterstitialAdapter());
        // One impression must produce exactly one show event.
        assertEquals(1, Collections.frequency(events, "show"));
    }
}
