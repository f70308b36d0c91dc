// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): SDK start; its ads play their events on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAdConfig {
    /** The eCPM level (in cents) that every stand-in Baidu ad bids. */
    public static final String ECPM = "2500";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean started;

    public void init() {
        started = true;
    }

    /** Runs an ad's next events on the main thread, as the SDK does. */
    public static void play(Runnable events) {
        MAIN.post(events);
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
