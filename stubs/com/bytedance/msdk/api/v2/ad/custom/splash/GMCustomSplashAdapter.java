// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of a custom splash adapter.
package com.bytedance.msdk.api.v2.ad.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public abstract class GMCustomSplashAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotSplash slot, GMCustomServiceConfig config);

    public abstract void showAd(ViewGroup target);

    @Override
    public final void hostLoad(Context context, Object slot, GMCustomServiceConfig config) {
        load(context, (GMAdSlotSplash) slot, config);
    }

    @Override
    public final void hostShow(Object target) {
        showAd((ViewGroup) target);
    }

    public final void callSplashAdShow() {
        call("show", null);
    }

    public final void callSplashAdClicked() {
        call("click", null);
    }

    public final void callSplashAdDismiss() {
        call("close", null);
    }

    public final void callSplashAdSkip() {
        call("skip", null);
    }
}
