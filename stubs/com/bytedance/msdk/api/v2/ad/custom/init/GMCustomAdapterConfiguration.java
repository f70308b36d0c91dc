// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): a custom network's configuration class, which starts the network.
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

public abstract class GMCustomAdapterConfiguration {
    /** Set by the host; run when the network reports it has started (from any thread). */
    public Runnable onInitSuccess;

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public final void callInitSuccess() {
        if (onInitSuccess != null) {
            onInitSuccess.run();
        }
    }
}
