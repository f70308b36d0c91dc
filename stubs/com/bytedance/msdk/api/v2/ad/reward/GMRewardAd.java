// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): a reward-video ad unit, loaded and shown by the host.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMRewardAd {
    private final GMMediationAdSdk.Request request;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String unitId) {
        request = new GMMediationAdSdk.Request(activity, unitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        request.load(slot, (event, value) -> {
            if (event.equals("load")) {
                callback.onRewardVideoAdLoad();
                // Cached follows load at once here; the SDK reports caching only after the video
                // has downloaded.
                callback.onRewardVideoCached();
            } else if (event.equals("fail")) {
                callback.onRewardVideoLoadFail((AdError) value);
            } else if (listener != null) {
                switch (event) {
                    case "show": listener.onRewardedAdShow(); break;
                    case "showFail": listener.onRewardedAdShowFail((AdError) value); break;
                    case "click": listener.onRewardClick(); break;
                    case "close": listener.onRewardedAdClosed(); break;
                    case "complete": listener.onVideoComplete(); break;
                    case "error": listener.onVideoError(); break;
                    case "skip": listener.onSkippedVideo(); break;
                    case "reward": listener.onRewardVerify((RewardItem) value); break;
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

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return request.bids();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return request.bids();
    }

    public boolean isReady() {
        return request.isReady();
    }

    public void showRewardAd(Activity activity) {
        request.show(activity);
    }
}
