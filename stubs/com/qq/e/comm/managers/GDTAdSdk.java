// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): SDK start; its ads play their events on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    /** The eCPM (in cents) that every stand-in GDT ad bids. */
    public static final int ECPM = 3500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Runs an ad's next events on the main thread, as the SDK does. */
    public static void play(Runnable events) {
        MAIN.post(events);
    }
}
