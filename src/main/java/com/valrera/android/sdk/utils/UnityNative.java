package com.valrera.android.sdk.utils;

import android.text.TextUtils;

import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSSdk;
import com.welrotec.common.utils.SystemUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device key the business server keeps the user under, and the WeChat name.
 */
public class UnityNative {

    /** The Android ID, or a UUID when there is none; saved on first use so it never changes. */
    public static synchronized String getPhoneID() {
        String id = XSBusi.getString("phoneId", null);
        if (TextUtils.isEmpty(id)) {
            id = SystemUtils.getAndroidID(XSBusi.context);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            XSBusi.putString("phoneId", id);
        }
        return id;
    }

    /** The bound WeChat nickname, "" when unbound. */
    public static String getUserWxName() {
        try {
            return new JSONObject(XSSdk.getUserInfo()).optString("wx_uname");
        } catch (JSONException e) {
            return "";
        }
    }
}
