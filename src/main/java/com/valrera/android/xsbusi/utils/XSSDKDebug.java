package com.valrera.android.xsbusi.utils;

import android.util.Log;

import com.valrera.android.xsbusi.XSSdk;

/**
 * Reports an error inside the SDK: logs it and sends the event xssdk_error. Never throws.
 */
public class XSSDKDebug {
    public static void onError(String code) {
        try {
            Log.e("XSSDK", "error " + code);
            XSSdk.onEvent("xssdk_error", "{\"code\":\"" + code + "\"}");
        } catch (Throwable ignored) {
        }
    }
}
