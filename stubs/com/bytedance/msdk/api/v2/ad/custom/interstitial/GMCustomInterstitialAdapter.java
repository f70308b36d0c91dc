// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of a custom interstitial adapter.
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotInterstitial slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity target);

    @Override
    public final void hostLoad(Context context, Object slot, GMCustomServiceConfig config) {
        // The request's slot is dropped for a new GMAdSlotInterstitial, so the app's slot settings
        // never reach the adapter.
        load(context, new GMAdSlotInterstitial(), config);
    }

    @Override
    public final void hostShow(Object target) {
        showAd((Activity) target);
    }

    public final void callInterstitialShow() {
        call("show", null);
    }

    public final void callInterstitialAdClick() {
        call("click", null);
    }

    public final void callInterstitialClosed() {
        call("close", null);
    }

    public final void callInterstitialAdLeftApplication() {
        call("left", null);
    }
}
