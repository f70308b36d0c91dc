package com.valrera.android.xsbusi;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.ADFullManager;
import com.valrera.android.sdk.manager.ADRewardManager;
import com.valrera.android.sdk.manager.ADRewardManager2;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.manager.IAdVideoService;

/**
 * Shows a reward or full-screen video on the main screen through the ad managers.
 */
public class XSAdSdk {

    /** What an ad manager reports about one show. */
    public interface OnAdShowListner {
        void startPlay(AdData adData);

        void reward(boolean reward, AdData adData);

        void error(String code, AdData adData);

        void adShow(AdData adData);

        void onClose();
    }

    /** What the caller of a video hears. */
    public interface VideoRewardCallback {
        void onAdOver();

        void onAdPlay();

        void onAdError();

        void onAdCD();
    }

    /** Plays a reward video from whichever reward unit holds the better-paid ad. */
    public static void showRewardVideo(int position, VideoRewardCallback callback) {
        IAdVideoService first = ADRewardManager.getInstance();
        IAdVideoService second = ADRewardManager2.getInstance();
        boolean secondPaysMore = Double.valueOf(second.checkAdStatus()) > Double.valueOf(first.checkAdStatus());
        show(secondPaysMore ? second : first, callback);
    }

    public static void showFullVideo(int position, VideoRewardCallback callback) {
        show(ADFullManager.getInstance(), callback);
    }

    /** Whether a load error code is one that restarts the load timing: any code that is given. */
    public static boolean isMindError(String code) {
        return code != null && !code.isEmpty();
    }

    private static void show(IAdVideoService service, VideoRewardCallback callback) {
        Activity activity = AdVideoHelper.mainActivity == null ? null : AdVideoHelper.mainActivity.get();
        if (activity == null || activity.isFinishing()) {
            callback.onAdError();
            return;
        }
        service.showVideo(activity, new AdData(), new OnAdShowListner() {
            private boolean over;

            @Override
            public void startPlay(AdData adData) {
                callback.onAdPlay();
            }

            @Override
            public void reward(boolean reward, AdData adData) {
                if (!over) {
                    over = true;
                    callback.onAdOver();
                }
            }

            @Override
            public void error(String code, AdData adData) {
                if (!over) {
                    activity.runOnUiThread(callback::onAdError);
                }
            }

            @Override
            public void adShow(AdData adData) {
            }

            @Override
            public void onClose() {
            }
        });
    }
}
