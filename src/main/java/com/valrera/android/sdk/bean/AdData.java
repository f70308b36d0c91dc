package com.valrera.android.sdk.bean;

/**
 * What one ad show is about: the network slot that served it and whether the user skipped it.
 */
public class AdData {
    private String adSourceId;
    private boolean jumpAd;

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public boolean isJumpAd() {
        return jumpAd;
    }

    public void setJumpAd(boolean jumpAd) {
        this.jumpAd = jumpAd;
    }
}
