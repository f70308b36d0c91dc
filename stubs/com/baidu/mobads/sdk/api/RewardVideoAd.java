// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): a reward video.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private String bid;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.play(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        loaded = false;
        BDAdConfig.play(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        return BDAdConfig.ECPM;
    }

    public void biddingSuccess(String price) {
        bid = price;
    }

    public void biddingFail(String reason) {
        bid = reason;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);
    }
}
