// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): an interstitial.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private String bid;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(InterstitialAdDislikeListener listener) {
    }

    public void load() {
        BDAdConfig.play(() -> {
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        BDAdConfig.play(() -> {
            listener.onADExposed();
            listener.onAdClose();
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

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPrivacyClose();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    public interface InterstitialAdDislikeListener {
        void interstitialAdDislikeClick();
    }
}
