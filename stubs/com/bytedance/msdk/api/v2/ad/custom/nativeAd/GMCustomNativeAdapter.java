// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of a custom native (feed) adapter.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config);

    private boolean expressRender;

    @Override
    public final void hostLoad(Context context, Object slot, GMCustomServiceConfig config) {
        expressRender = ((GMAdSlotNative) slot).express;
        load(context, (GMAdSlotNative) slot, config);
    }

    /** Native ads are shown by the app itself: the host only hands it the loaded list. */
    @Override
    public final void hostShow(Object target) {
    }

    /** A price for the host's bidding: the first ad's. */
    public final void callLoadSuccess(List<? extends GMCustomNativeAd> ads) {
        call("ads", ads);
        call("load", ads.isEmpty() ? 0d : ads.get(0).getBiddingPrice());
    }

    /** Self-rendered or template (express) ads, as the request's slot asks. */
    public final boolean isNativeAd() {
        return !isExpressRender();
    }

    public final boolean isExpressRender() {
        return expressRender;
    }
}
