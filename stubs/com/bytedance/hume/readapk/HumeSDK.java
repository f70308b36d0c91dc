/*
 * Stand-in for ByteDance's Hume SDK, which reads a channel block written into a signed APK. An app
 * run here has no such block, so there is no channel: null, and callers fall back to their own.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
