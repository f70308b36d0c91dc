/*
 * Reads the app's own version name from the PackageManager, using the context held by CommonData,
 * which must be set first.
 */
package com.welrotec.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welrotec.common.data.CommonData;

/**
 * Facts about the installed app.
 */
public class ApkUtils {
    private static final ApkUtils instance = new ApkUtils();

    public static ApkUtils getInstance() {
        return instance;
    }

    public String getVersionName() {
        Context context = CommonData.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields an empty string rather than an exception reaching the caller.
            return "";
        }
    }
}
