// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): the view of one template native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeExpressADView extends View {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }
}
