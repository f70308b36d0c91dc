/*
 * Posts one ad event, with its type, eCPM and error text, on top of the common request fields, and
 * ignores the reply.
 */
package com.valrera.android.sdk.utils;

import android.app.Activity;

import com.valrera.android.xsbusi.XSBusiSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an ad's show, completion or error to the business server (report/event).
 */
public class AdReportedUtils {
    public static void videoReported(String event, String adType, String ecpm, String errMsg, Activity activity) {
        try {
            JSONObject body = XSBusiSdk.requestBody().put("event", event).put("adType", adType)
                    .put("ecpm", ecpm).put("errMsg", errMsg);
            // A null callback means nothing waits on the reply; a JSONException drops the report.
            XSBusiSdk.send("report/event", body, null);
        } catch (JSONException ignored) {
        }
    }
}
