package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;

import java.lang.ref.WeakReference;

/**
 * Holds the main screen, on which the videos and reward toasts are shown.
 */
public class AdVideoHelper {
    public static WeakReference<Activity> mainActivity;

    /** Called by the main screen when it is created: keeps it and preloads one ad per unit. */
    public static void init(Activity activity) {
        mainActivity = new WeakReference<>(activity);
        ADFullManager.getInstance().loadRewardAd(activity, new AdData());
        ADRewardManager.getInstance().loadRewardAd(activity, new AdData());
        ADRewardManager2.getInstance().loadRewardAd(activity, new AdData());
        ADInterstitialManager.getInstance().loadRewardAd(activity, new AdData());
    }
}
