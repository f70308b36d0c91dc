// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): an ad shown inside another ad.
package com.kwad.sdk.api;

public class KsInnerAd {
    public interface KsInnerAdInteractionListener {
        void onAdClicked(KsInnerAd ad);

        void onAdShow(KsInnerAd ad);
    }
}
