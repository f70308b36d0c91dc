// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): one native ad.
package com.kwad.sdk.api;

public class KsNativeAd {
    private int bidEcpm;

    public int getECPM() {
        return KsAdSDK.ECPM;
    }

    public void setBidEcpm(int price) {
        bidEcpm = price;
    }
}
