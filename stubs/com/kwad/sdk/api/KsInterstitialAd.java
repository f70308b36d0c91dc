// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): an interstitial.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    private AdInteractionListener listener;
    private int bidEcpm;

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    public void setBidEcpm(int price) {
        bidEcpm = price;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // Fires all show events at once, never click or skip; the SDK reports them as the ad
        // plays.
        KsAdSDK.play(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
