/*
 * Wraps android.util.Log: e logs errors under "LogUtil" or a given tag, and wxz logs debug lines
 * under "wxzlog" or a given tag.
 */
package com.valvavo.android.answer.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void wxz(String msg) {
        Log.d("wxzlog", msg);
    }

    public static void wxz(String tag, String msg) {
        Log.d(tag, msg);
    }
}
