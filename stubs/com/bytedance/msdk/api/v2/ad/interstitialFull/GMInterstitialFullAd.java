// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): an interstitial-full ad unit, loaded and shown by the host.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.List;

public class GMInterstitialFullAd {
    private final GMMediationAdSdk.Request request;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String unitId) {
        request = new GMMediationAdSdk.Request(activity, unitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        request.load(slot, (event, value) -> {
            if (event.equals("load")) {
                callback.onInterstitialFullAdLoad();
                // Cached follows load at once here, whereas the SDK reports caching only once the
                // video has downloaded.
                callback.onInterstitialFullCached();
            } else if (event.equals("fail")) {
                callback.onInterstitialFullLoadFail((AdError) value);
            } else if (listener != null) {
                switch (event) {
                    case "show": listener.onInterstitialFullShow(); break;
                    case "showFail": listener.onInterstitialFullShowFail((AdError) value); break;
                    case "click": listener.onInterstitialFullClick(); break;
                    case "close": listener.onInterstitialFullClosed(); break;
                    case "complete": listener.onVideoComplete(); break;
                    case "skip": listener.onSkippedVideo(); break;
                    case "left": listener.onAdLeftApplication(); break;
                    default: break;
                }
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return request.ecpm();
    }

    /**
     * Same value as getShowEcpm here; the SDK reports the best cached bid, which can differ.
     */
    public GMAdEcpmInfo getBestEcpm() {
        return request.ecpm();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return request.bids();
    }

    public boolean isReady() {
        return request.isReady();
    }

    public void showAd(Activity activity) {
        request.show(activity);
    }
}
