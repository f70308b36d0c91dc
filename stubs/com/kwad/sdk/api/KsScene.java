// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): the placement a request loads.
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
