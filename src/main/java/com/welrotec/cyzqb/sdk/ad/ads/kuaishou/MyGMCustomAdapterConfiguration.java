/*
 * Starts the Kuaishou SDK when GroMore initialises this custom ad network, and tells GroMore the
 * adapter and network SDK version strings. Init is treated as synchronous: KsAdSDK.init runs and
 * success is reported straight after.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.content.Context;

import com.welrotec.cyzqb.R;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public class MyGMCustomAdapterConfiguration extends GMCustomAdapterConfiguration {

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "3.3.26";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        // The app id comes from GroMore's init config and the app name from the app's own string
        // resource; SDK debug output is off and notifications are on.
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(gmCustomInitConfig.getAppId())
                .appName(context.getString(R.string.app_name))
                .showNotification(true)
                .debug(false)
                .build();
        KsAdSDK.init(context, sdkConfig);
        // Success is reported as soon as KsAdSDK.init returns; no SDK callback is awaited first.
        callInitSuccess();
    }
}
