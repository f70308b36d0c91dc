/*
 * Lets GroMore mediation initialize the Baidu ad SDK as a custom network. initializeADN builds a
 * BDAdConfig from the app id supplied by the mediation and the app name resource. It then
 * initializes that config and reports success back to the mediation. The two version getters
 * return fixed strings.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.content.Context;

import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

public class MyGMCustomAdapterConfiguration extends GMCustomAdapterConfiguration {

    private final static String TAG="MyGMCustomAdapterConfig";
    /**
     * 此方法是初始化adn入口。
     */
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        AppLogUtils.log(TAG,"initializeADN");
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(gmCustomInitConfig.getAppId())
                .setAppName(context.getString(R.string.app_name))
                .build(context);
        // Success is reported right after init returns, without waiting for any Baidu callback;
        // only an exception thrown here keeps callInitSuccess from running.
        config.init();

        // 可通过此方法回传SDK初始化成功或失败，若adn初始化失败，上层会认为该adn请求失败。
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "9.22.0";
    }
}
