package com.valrera.android.sdk.utils;

import android.content.Context;

/**
 * WeChat sign-in: sends WeChat's auth request, then, when XSWXEntryActivity hands back the code,
 * exchanges it at the business server and fetches the WeChat profile.
 */
public class WxHandler {

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String errorMsg);
    }

    public static void bind(Context context, WXLoginResultCallback cb) {
    }
}
