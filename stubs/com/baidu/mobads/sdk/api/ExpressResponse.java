// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): one loaded native ad.
package com.baidu.mobads.sdk.api;

public class ExpressResponse {
    public String getECPMLevel() {
        return BDAdConfig.ECPM;
    }
}
