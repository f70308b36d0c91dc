// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): callback for the mediation settings.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
