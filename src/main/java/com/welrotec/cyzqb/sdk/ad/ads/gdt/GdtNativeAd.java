/*
 * Wraps one GDT NativeUnifiedADData as a GroMore custom native ad; the constructor stores only the
 * ad data and keeps neither the context nor the slot.
 */
package com.welrotec.cyzqb.sdk.ad.ads.gdt;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One GDT self-rendered native ad, handed to GroMore.
 */
public class GdtNativeAd extends GMCustomNativeAd {
    private final NativeUnifiedADData adData;

    public GdtNativeAd(Context context, NativeUnifiedADData adData, GMAdSlotNative slot) {
        this.adData = adData;
    }
}
