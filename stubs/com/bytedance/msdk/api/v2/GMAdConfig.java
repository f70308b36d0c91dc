// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the start-up configuration.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
    String appId;
    String appName;
    Map<String, Object> localExtra;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * This and the next five setters drop their argument, which GroMore applies; only appId,
         * appName and localExtra are kept.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacy) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> extra) {
            config.localExtra = extra;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
