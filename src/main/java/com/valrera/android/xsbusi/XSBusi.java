package com.valrera.android.xsbusi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The business SDK's handle on the application context, set by XSBusiSdk.init, and the store
 * where the SDK keeps the last values the server gave (so an offline start shows them).
 */
public class XSBusi {
    public static Context context;

    /** The SDK's preferences, or null before init. */
    static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("xsbusi", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
