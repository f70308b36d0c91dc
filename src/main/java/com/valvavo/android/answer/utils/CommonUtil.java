package com.valvavo.android.answer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.valrera.android.sdk.utils.ChannelTools;
import com.valvavo.android.answer.AppApplication;

/**
 * The app's version and channel as the business requests and ad SDKs report them.
 */
public class CommonUtil {

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getCurrentVersionCode() {
        PackageInfo info = packageInfo(AppApplication.getContext());
        return info == null ? 0 : info.versionCode;
    }

    /** The same channel that StatisticsHelper gives Umeng. */
    public static String getUmChannel(Context context) {
        return ChannelTools.getChannel();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
