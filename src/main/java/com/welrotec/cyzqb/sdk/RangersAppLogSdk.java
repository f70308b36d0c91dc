/*
 * Configures and starts the AppLog analytics SDK with a fixed app id and channel, with auto-start
 * and auto-tracking enabled. track writes each event name to Logcat and to AppLogUtils, then sends
 * it through AppLog.onEventV3.
 */
package com.welrotec.cyzqb.sdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class RangersAppLogSdk {
    private static final String TAG = "RangersAppLogSdk";

    public static void init(Context context) {
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "vivo");
        config.setUriConfig(0); // 默认数据上报域名
        // Encryption and compression are set on AppLog statically, before init is called.
        AppLog.setEncryptAndCompress(true);
        config.setLogEnable(true);// 开启日志
        config.setAutoStart(true);// 在初始化结束后自动开启统计
        config.setAutoTrackEnabled(true); // 在SDK内部自动采集某些事件
        AppLog.init(context, config);
    }

    public static void track(String event) {
        Log.d("wxzlog", "测试事件" + event);
        AppLogUtils.log(TAG, "track:" + event);
        AppLog.onEventV3(event);
    }
}
