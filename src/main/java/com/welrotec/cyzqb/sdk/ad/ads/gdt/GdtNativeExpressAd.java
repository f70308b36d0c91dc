package com.welrotec.cyzqb.sdk.ad.ads.gdt;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One GDT template native ad, handed to GroMore; its render, show and click come from the adapter.
 */
public class GdtNativeExpressAd extends GMCustomNativeAd {
    private final NativeExpressADView view;

    public GdtNativeExpressAd(NativeExpressADView view, GMAdSlotNative slot) {
        this.view = view;
    }
}
