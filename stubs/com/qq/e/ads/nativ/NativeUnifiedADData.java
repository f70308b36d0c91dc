// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): one self-rendered native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeUnifiedADData {
    public int getECPM() {
        return GDTAdSdk.ECPM;
    }
}
