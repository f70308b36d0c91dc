// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of every custom adapter; its call* events go to the host.
package com.bytedance.msdk.api.v2.ad.custom;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;

import java.util.Map;

public abstract class GMCustomBaseAdapter {
    /** The host's side: receives every event an adapter reports, e.g. "load" with its price. */
    public interface Sink {
        void on(GMCustomBaseAdapter adapter, String event, Object value);
    }

    private int biddingType;
    private Sink sink;

    public final void bind(int biddingType, Sink sink) {
        this.biddingType = biddingType;
        this.sink = sink;
    }

    /** Called by the host: loads with the request's slot, shows on an Activity or a ViewGroup. */
    public abstract void hostLoad(Context context, Object slot, GMCustomServiceConfig config);

    public abstract void hostShow(Object target);

    protected final void call(String event, Object value) {
        if (sink != null) {
            sink.on(this, event, value);
        }
    }

    public final int getBiddingType() {
        return biddingType;
    }

    public final void callLoadSuccess() {
        call("load", null);
    }

    public final void callLoadSuccess(double price) {
        call("load", price);
    }

    public final void callLoadFail(GMCustomAdError error) {
        call("fail", error);
    }

    public final void callAdVideoCache() {
        call("cache", null);
    }

    public void receiveBidResult(boolean win, double price, int loseReason, Map<String, Object> extra) {
    }
}
