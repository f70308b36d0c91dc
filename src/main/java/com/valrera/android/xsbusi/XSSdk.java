package com.valrera.android.xsbusi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event tracking and the signed-in user's identity.
 */
public final class XSSdk {

    private XSSdk() {
    }

    public static void onEvent(String event) {
        XSBusiSdk.track(event, null);
    }

    /** jsonAttrs is a JSON object of attributes; malformed JSON sends the event without them. */
    public static void onEvent(String event, String jsonAttrs) {
        Map<String, Object> attributes = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonAttrs);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                attributes.put(key, json.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            attributes = null;
        }
        XSBusiSdk.track(event, attributes);
    }

    /** The user id the server gave at register, "" before. */
    public static String getUid() {
        return XSBusi.getString("uid", "");
    }

    /** JSON with wx_uname and wx_uavatar of the bound WeChat user; "{}" when unbound. */
    public static String getUserInfo() {
        return XSBusi.getString("userInfo", "{}");
    }
}
