// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): a full-screen video.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;
    private boolean loaded;
    private String bid;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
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

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);
    }
}
