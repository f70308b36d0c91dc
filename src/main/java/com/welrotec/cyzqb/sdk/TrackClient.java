/*
 * Sends property maps to Umeng analytics on a worker thread from ThreadPoolUtils. The value under
 * "category" becomes the event id, and all non-null entries, converted to strings, go along as
 * properties. The Umeng call uses the context held by CommonData.
 */
package com.welrotec.cyzqb.sdk;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.ThreadPoolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrackClient {
    private static volatile TrackClient instance;

    public static TrackClient getInstance() {
        if (instance == null) {
            synchronized (TrackClient.class) {
                instance = new TrackClient();
            }
        }
        return instance;
    }

    /**
     * Returns at once; the conversion and the Umeng call run later on a sub-thread, so the
     * caller's map is read after this method returns.
     */
    public void track(Map<String, Object> event) {
        try {
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {
                    Set<String> keys = event.keySet();
                    Map<String, String> properties = new HashMap<>();
                    for (String key : keys) {
                        Object value = event.get(key);
                        // Null values are dropped, and other values are converted with toString,
                        // so an Integer 3 becomes "3".
                        if (value != null) {
                            properties.put(key, value.toString());
                        }
                    }
                    // An event with no non-null category is dropped without a report; the category
                    // entry also stays in the properties.
                    Object eventKey = properties.get("category");
                    if (eventKey != null) {
                        MobclickAgent.onEvent(CommonData.getInstance().getContext(),
                                eventKey.toString(),
                                properties);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while the task is being submitted, not those thrown
            // inside run.
            e.printStackTrace();
        }
    }
}
