package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/**
 * Loads Baidu express native ads, keeping only the first response of a batch.
 */
public class MyGMCustomNativeAdapter extends GMCustomNativeAdapter {
    ExpressResponse expressResponse;

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {

        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();

        // The slot's requested size is passed through as the Baidu request size.
        int width = gmAdSlotNative.getWidth();
        int height = gmAdSlotNative.getHeight();


        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, adnNetworkSlotId);

        RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .build();

        mBaiduNativeManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            // Failure, no-fill and the other callbacks are empty, so the mediation layer is never
            // told of a result.
            @Override
            public void onNativeFail(int errorCode, String message) {

            }


            @Override
            public void onNativeLoad(List<ExpressResponse> list) {

                // A null or empty list leaves expressResponse unchanged.
                if (list != null && list.size() > 0) {
                    expressResponse = list.get(0);


                    String ecpmLevel = expressResponse.getECPMLevel();


                    // The null-check result is discarded, so the eCPM level is not used.
                    StringUtils.isNull(ecpmLevel);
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

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });


    }
}
