/*
 * Initialises KsAdSDK for the mediation layer and reports the network and adapter versions.
 * initializeADN builds the SDK config from the init config's app id and the app_name resource,
 * starts KsAdSDK, and then sends a KsAdSDK_init tracking event. It calls callInitSuccess right
 * after KsAdSDK.init returns and does not wait for any SDK callback, so success is reported
 * regardless of what the SDK does later.
 */
package com.yc.app.sdk.ad.customer_adapter.ks;

import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.welrotec.cyzqb.R;

import java.util.HashMap;
import java.util.Map;

public class KSCustomAdapterConfiguration extends GMCustomAdapterConfiguration {
    private static final String TAG = "KSCustomAdapterConfiguration";
    private Context mContext;
    private boolean init = false;

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> customLocalExtra) {
        this.mContext = context;
        AppLogUtils.log(TAG,"KSCustomAdapterConfiguration");
        // Local extras are only logged; none of them changes the SDK configuration.
        if (customLocalExtra != null){
            for (String key : customLocalExtra.keySet()) {
                AppLogUtils.log(TAG,"key : " + key + " value : " + customLocalExtra.get(key));
            }
        }
        // The app name comes from the app's own string resource app_name.
        KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(gmCustomInitConfig.getAppId())
                        .appName(context.getString(R.string.app_name))
                        .showNotification(true)
                        .debug(false)
                        .build());
        callInitSuccess();
        Map<String,Object> track = new HashMap<>();
        track.put("category","KsAdSDK_init");
        track.put("ad_platform","kuaishou");
        TrackClient.getInstance().track(track);
    }

    /**
     * Returns whatever KsAdSDK reports at call time, calling it once for the log and once for the
     * result.
     */
    @Override
    public String getNetworkSdkVersion() {
        AppLogUtils.log(TAG,"getNetworkSdkVersion" + KsAdSDK.getSDKVersion());
        return KsAdSDK.getSDKVersion();
    }

    /**
     * The adapter version is the fixed string 1.0.0 and does not follow KsAdSDK's own version.
     */
    @Override
    public String getAdapterSdkVersion() {
        AppLogUtils.log(TAG,"getAdapterSdkVersion1.0.0");
        return "1.0.0";
    }
}
