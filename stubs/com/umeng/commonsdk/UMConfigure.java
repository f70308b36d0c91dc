/*
 * Stand-in for Umeng's common SDK set-up (UMConfigure), which no registry serves: it keeps the
 * channel and flags locally and logs under "UmengStub"; there is no OAID offline.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile String channel;
    private static volatile boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        Log.i("UmengStub", "init channel " + channel);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
