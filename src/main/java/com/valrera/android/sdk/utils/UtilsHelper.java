package com.valrera.android.sdk.utils;

import android.content.Context;

/**
 * Device helpers of the withdraw report.
 */
public class UtilsHelper {
    /** The IMEI needs READ_PHONE_STATE (and a system app since Android 10), which the app lacks: null. */
    public static String getImei(Context context) {
        return null;
    }
}
