/*
 * Stand-in for ByteDance's AppLog analytics SDK, which no registry here serves: it keeps the
 * config and writes each event to the Android log under "AppLogStub"; nothing is sent.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static volatile InitConfig config;
    private static volatile boolean encryptAndCompress;

    public static void setEncryptAndCompress(boolean enabled) {
        encryptAndCompress = enabled;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i("AppLogStub", "init");
    }

    public static void onEventV3(String event) {
        Log.i("AppLogStub", "event " + event);
    }
}
