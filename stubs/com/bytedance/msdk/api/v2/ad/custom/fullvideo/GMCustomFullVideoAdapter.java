// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of a custom full-video adapter.
package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity target);

    @Override
    public final void hostLoad(Context context, Object slot, GMCustomServiceConfig config) {
        // The request's slot is ignored and a new GMAdSlotFullVideo is passed, so the app's slot
        // settings never reach the adapter.
        load(context, new GMAdSlotFullVideo(), config);
    }

    @Override
    public final void hostShow(Object target) {
        showAd((Activity) target);
    }

    public final void callFullVideoAdShow() {
        call("show", null);
    }

    public final void callFullVideoAdClick() {
        call("click", null);
    }

    public final void callFullVideoAdClosed() {
        call("close", null);
    }

    public final void callFullVideoComplete() {
        call("complete", null);
    }

    public final void callFullVideoSkippedVideo() {
        call("skip", null);
    }
}
