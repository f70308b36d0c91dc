// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): one loaded native ad that an adapter hands to GroMore.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

public abstract class GMCustomNativeAd {
    private double biddingPrice;
    /** Events of this ad, e.g. "show", "click"; read by the app that renders it. */
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public final void callNativeRenderFail(View view, String message, int code) {
        events.add("renderFail");
    }

    public final void callNativeRenderSuccess(float width, float height) {
        events.add("render");
    }

    public final void callNativeAdShow() {
        events.add("show");
    }

    public final void callNativeAdClick() {
        events.add("click");
    }

    public void onDestroy() {
    }
}
