/*
 * Initialises the Baidu ad SDK for the mediation SDK's custom adapter and reports fixed SDK and
 * adapter version strings. initializeADN builds a BDAdConfig from the mediation app id and this
 * app's name, starts it, signals success and sends one tracking event.
 */
package com.yc.app.sdk.ad.customer_adapter.bd;

import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.welrotec.cyzqb.R;

import java.util.HashMap;
import java.util.Map;

public class BDCustomAdapterConfiguration extends GMCustomAdapterConfiguration {
    private static final String TAG = "BDCustomAdapterConfiguration";

    private boolean init = false;

    @Override
    public void initializeADN(Context context, GMCustomInitConfig initConfig, Map<String, Object> map) {
        AppLogUtils.log(TAG, "initializeADN");

        // The Baidu app id comes from the mediation init config, and the app name comes from this
        // app's string resources.
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(initConfig.getAppId())
                .setAppName(context.getString(R.string.app_name))
                .build(context);
        // Success is reported right after init() returns. Nothing here waits for or checks an
        // asynchronous result from the Baidu SDK.
        config.init();

        //返回初始化结果
        callInitSuccess();

        Map<String,Object> value = new HashMap<>();
        value.put("category","BDAdConfig_init");
        value.put("ad_platform","baidu");
        TrackClient.getInstance().track(value);

    }

    @Override
    public String getNetworkSdkVersion() { //获取sdk版本号
        // Both version getters return hard-coded strings and log them on every call.
        String sdkVersion = "9.22.0";
        AppLogUtils.log(TAG,"getNetworkSdkVersion : "+sdkVersion);
        return sdkVersion;
    }

    @Override
    public String getAdapterSdkVersion() { //获取适配器版本号
        String version = "1.0.0";
        AppLogUtils.log(TAG,"getAdapterSdkVersion : "+version);
        return version;
    }
}
