/*
 * Sends one Umeng custom event with a single attribute, through MobclickAgent and the application
 * context.
 */
package com.valvavo.android.answer.utils;

import com.umeng.analytics.MobclickAgent;
import com.valvavo.android.answer.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class UMengStatisticsUtil {
    private static final UMengStatisticsUtil instance = new UMengStatisticsUtil();

    public static UMengStatisticsUtil getInstance() {
        return instance;
    }

    public void reportOnEvent(String eventId, String key, String value) {
        // A new map on each call, holding only the one key and value.
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEventObject(AppApplication.getContext(), eventId, map);
    }
}
