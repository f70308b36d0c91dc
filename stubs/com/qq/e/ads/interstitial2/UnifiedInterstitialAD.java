// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): an interstitial or full-screen ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private int bidEcpm;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }

    /**
     * Always succeeds here, so onNoAD never fires; the SDK reports onNoAD when no ad fills.
     */
    public void loadAD() {
        GDTAdSdk.play(() -> {
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        GDTAdSdk.play(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
