// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): self-rendered native load events.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
