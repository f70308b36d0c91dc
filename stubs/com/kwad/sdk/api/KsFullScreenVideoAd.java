// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): a full-screen video.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private int bidEcpm;

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    public void setBidEcpm(int price) {
        bidEcpm = price;
    }

    public boolean isAdEnable() {
        // Always true here; the SDK returns false once the loaded ad is no longer valid.
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdSDK.play(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
