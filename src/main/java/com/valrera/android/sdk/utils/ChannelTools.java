/*
 * Reads the channel from the manifest meta-data, through the Application that ValreRaApplication
 * keeps.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valrera.android.sdk.ValreRaApplication;

/**
 * The distribution channel: the manifest meta-data UMENG_CHANNEL, else the default channel.
 * Never null.
 */
public class ChannelTools {
    public static final String DEFAULT_CHANNEL = "VIVON-182313";

    public static String getChannel() {
        Context context = ValreRaApplication.mApplication;
        // Any failure, including a null mApplication before onCreate, falls through to the
        // default.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; an empty value also counts as
            // missing.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            if (channel != null && !channel.isEmpty()) {
                return channel;
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
