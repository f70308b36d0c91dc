// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): a splash ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final SplashInteractionListener listener;
    private boolean loaded;
    private String bid;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadDialogListener(SplashAdDownloadDialogListener listener) {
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

    public void show(ViewGroup container) {
        loaded = false;
        // Only an empty View is added, where Baidu's SDK renders the splash creative into the
        // container.
        container.addView(new View(container.getContext()));
        BDAdConfig.play(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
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

    public interface SplashAdDownloadDialogListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyLpShow();

        void onADPrivacyLpClose();

        void onADPermissionShow();

        void onADPermissionClose();
    }
}
