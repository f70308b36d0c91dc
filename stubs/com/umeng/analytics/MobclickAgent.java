/*
 * Stand-in for Umeng's analytics SDK (MobclickAgent), which no registry serves: events are written
 * to the Android log under the tag "UmengStub" and never sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    static final String TAG = "UmengStub";
    private static volatile PageMode pageMode = PageMode.AUTO;

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.i(TAG, "page mode " + mode);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page + " (" + pageMode + ")");
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + (map == null ? "{}" : new HashMap<>(map)));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + (map == null ? "{}" : new HashMap<>(map)));
    }
}
