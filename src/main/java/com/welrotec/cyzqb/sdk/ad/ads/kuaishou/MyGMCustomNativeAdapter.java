/*
 * Bridges GroMore native ad requests to the Kuaishou SDK. load parses the slot id into a Kuaishou
 * scene id, requests native ads, keeps the first and hands GroMore a one-element list holding an
 * empty GMCustomNativeAd that carries the eCPM as its bidding price under client bidding.
 * receiveBidResult later writes the winning price onto the stored Kuaishou ad, so it depends on a
 * load having succeeded.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyGMCustomNativeAdapter extends GMCustomNativeAdapter {

    private static final String TAG = "MyGMCustomNativeAdapter";
    /**
     * Set only when onNativeAdLoad gets a non-empty list; receiveBidResult reads it on a win.
     */
    private KsNativeAd ksNativeAd;

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {

        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : "+adnNetworkSlotId);
        // A null slot id fails the load at once.
        if(adnNetworkSlotId == null){
            callLoadFail(new GMCustomAdError(-1, "adnNetworkSlotId is null"));
            return;
        }
        // Parsed as a decimal long, e.g. "2024" gives 2024L; a non-numeric id throws
        // NumberFormatException out of load.
        long adSid = Long.valueOf(adnNetworkSlotId);
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(adSid).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogUtils.log(TAG,String.format("onError : code:%d,message:%s",code,msg));
                callLoadFail(new GMCustomAdError(code, msg));
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // A null or empty list reports neither success nor failure; only the first of
                // several ads is used.
                if(list!=null && list.size() > 0){
                    ksNativeAd = list.get(0);
                    // Under client bidding the eCPM is the bid price.
                    GMCustomNativeAd nativeAd = new GMCustomNativeAd() {
                    };
                    if (isClientBidding()) {
                        nativeAd.setBiddingPrice(ksNativeAd.getECPM());
                    }
                    // GroMore always gets exactly one ad here, whatever the size of the Kuaishou
                    // list.
                    callLoadSuccess(Collections.singletonList(nativeAd));
                }
            }
        });
    }

    // bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraInfo) {
        super.receiveBidResult(win, winPrice, loseReason, extraInfo);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d",win,winPrice,loseReason));

        if (extraInfo != null) {
            for (String key : extraInfo.keySet()) {
                AppLogUtils.log(TAG,String.format("key : %s, value : %s",key,extraInfo.get(key).toString()));
            }
        }

        if (win) {
            // The winning price is truncated to int on the stored ad, e.g. 45.6 becomes 45.
            ksNativeAd.setBidEcpm((int) winPrice);
        }
    }
}
