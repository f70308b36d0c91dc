// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; ad service, not served): SDK start; its ads play their events on the main thread.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    /** The eCPM (in cents) that every stand-in Kuaishou ad bids. */
    public static final int ECPM = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
    }

    public static String getSDKVersion() {
        return "3.3.26";
    }

    /** Null until the SDK is started. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Runs an ad's next events on the main thread, as the SDK does. */
    public static void play(Runnable events) {
        MAIN.post(events);
    }
}
