// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): a reward video.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;

/**
 * Unlike the real SDK, nothing is fetched and loading never fails; fixed event sequences are
 * posted to the main thread.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;
    private int bidEcpm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }

    public void loadAD() {
        GDTAdSdk.play(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD(Activity activity) {
        loaded = false;
        GDTAdSdk.play(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }
}
