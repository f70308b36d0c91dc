/*
 * Initializes the Tencent GDT SDK when the custom adapter framework calls initializeADN, and
 * reports the network and adapter version strings. Initialization runs on a new background thread,
 * which sets the personalization state and then calls callInitSuccess. The calling thread
 * meanwhile sends a GDTAdSdk_init tracking event right away, so that event marks when
 * initialization started, not when it finished.
 */
package com.yc.app.sdk.ad.customer_adapter.gdt;

import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯广点通 Custom Adapter。
 */
public class GDTCustomAdapterConfiguration extends GMCustomAdapterConfiguration {

    private static final String TAG = "GDTCustomAdapterConfiguration";
    /**
     * 初始化，SDK初始化的时候会回调
     * @param context       Context
     * @param customConfig  GDT平台配置的GMCustomInitConfig
     * @param map  自定义参数列表
     */
    @Override
    public void initializeADN(
            final Context context,
            final GMCustomInitConfig customConfig,
            Map<String, Object> map
    ) {
         /*-----在子线程中初始化广点通SDK-----*/
        AppLogUtils.log(TAG, "initializeADN");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The app id comes from the init config. callInitSuccess runs on this background
                // thread, only after init and the personalization setting have returned.
                GDTAdSdk.init(context, customConfig.getAppId());//初始化广点通SDK
                GlobalSetting.setPersonalizedState(1);//设置广点通SDK的个性化推荐状态
                callInitSuccess();

            }
        }).start();

        Map<String, Object> values = new HashMap<>();
        values.put("category", "GDTAdSdk_init");
        values.put("ad_platform", "gdt");

        TrackClient.getInstance().track(values);
    }

    /**
     * 腾讯广点通SDK版本号
     * @return String
     */
    @Override
    public String getNetworkSdkVersion() {
        // Constant string, not read from the SDK at runtime; change it by hand when the bundled
        // SDK changes.
        String sdkVersion = "4.470.1340.0";
        AppLogUtils.log(TAG, "getNetworkSdkVersion : " + sdkVersion);
        return sdkVersion;
    }

    @Override
    public String getAdapterSdkVersion() {
        String adapterVersion = "1.0.0";
        AppLogUtils.log(TAG, "getNetworkSdkVersion : " + adapterVersion);
        return adapterVersion;
    }
}
