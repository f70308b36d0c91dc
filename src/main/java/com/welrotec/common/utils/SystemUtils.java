/*
 * Reads the Settings.Secure ANDROID_ID, either through the application context stored in
 * CommonData or through a context the caller supplies; the instance method needs CommonData's
 * context to be set first.
 */
package com.welrotec.common.utils;

import android.content.Context;
import android.provider.Settings;

import com.welrotec.common.data.CommonData;

/**
 * The device's ANDROID_ID, for the app context or a given one.
 */
public class SystemUtils {
    private static final SystemUtils instance = new SystemUtils();

    public static SystemUtils getInstance() {
        return instance;
    }

    public String getAndroidId() {
        return getAndroidID(CommonData.getInstance().getContext());
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
