/*
 * Adapts Baidu express native ads to GroMore's custom native adapter. load asks BaiduNativeManager
 * for express ads sized to the slot's width and height. On a load, the first response is stored
 * and its eCPM level becomes the bidding price of an otherwise empty GMCustomNativeAd. That single
 * ad is reported as the load success. Failure and no-fill report a load failure with Baidu's code
 * and message.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;
import java.util.List;

public class MyGMCustomNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Holds the first response from the latest successful load.
     */
    ExpressResponse expressResponse;

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {

        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();

        // The slot's width and height are passed as-is as the Baidu request size.
        int width = gmAdSlotNative.getWidth();
        int height = gmAdSlotNative.getHeight();


        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adnNetworkSlotId);

        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .build();

        mBaiduNativeManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            // Failure and no-fill fail the load; the other callbacks are empty.
            @Override
            public void onNativeFail(int errorCode, String message) {
                callLoadFail(new GMCustomAdError(errorCode, message));
            }


            @Override
            public void onNativeLoad(List<ExpressResponse> list) {

                // When the list is null or empty, neither success nor failure is reported for this
                // load.
                if (list != null && list.size() > 0) {
                    // Only the first response is used; any further ones are ignored.
                    expressResponse = list.get(0);


                    String ecpmLevel = expressResponse.getECPMLevel();


                    // The eCPM level is the bid price; a missing level bids 0.
                    GMCustomNativeAd nativeAd = new GMCustomNativeAd() {
                    };
                    // Double.valueOf accepts decimals, so "85" bids 85.0 and "1.5" bids 1.5.
                    nativeAd.setBiddingPrice(StringUtils.isNull(ecpmLevel) ? 0 : Double.valueOf(ecpmLevel));
                    // Success is reported with a one-element list holding the priced native ad.
                    callLoadSuccess(Collections.singletonList(nativeAd));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int errorCode, String message) {
                callLoadFail(new GMCustomAdError(errorCode, message));
            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });


    }
}
