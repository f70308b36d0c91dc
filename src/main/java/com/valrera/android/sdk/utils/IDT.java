package com.valrera.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.SystemUtils;

/**
 * The device id reported as "oaid": Umeng's OAID, else the Android ID.
 */
public class IDT {
    public static String getDeviceID(Context context) {
        String oaid = CommonData.getInstance().getUmengOaid();
        return TextUtils.isEmpty(oaid) ? SystemUtils.getAndroidID(context) : oaid;
    }
}
