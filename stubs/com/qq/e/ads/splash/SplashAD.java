// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): a splash ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Unlike the real SDK, nothing is fetched, fetchDelay is ignored, and showAd adds a blank view,
 * then dismisses at once.
 */
public class SplashAD {
    private final SplashADListener listener;
    private boolean loaded;
    private int bidEcpm;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener);
    }

    public void fetchAdOnly() {
        GDTAdSdk.play(() -> {
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
        GDTAdSdk.play(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
