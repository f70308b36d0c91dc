/*
 * Bridges GroMore splash requests to the Kuaishou SDK. load parses the slot id into a Kuaishou
 * scene id, requests one splash ad, stores it and reports success, with its eCPM as the bid under
 * client bidding. showAd asks that ad for its view, adds it to the given container at full size
 * and forwards click, show, skip and end events to GroMore, and receiveBidResult writes the
 * winning price onto the same ad, so both expect a load to have succeeded first.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;

public class MyGMCustomSplashAdapter extends GMCustomSplashAdapter {
    /**
     * Set by onSplashScreenAdLoad; showAd and receiveBidResult read it.
     */
    private KsSplashScreenAd ksSplashScreenAd;
    private static final String TAG = "MyGMCustomSplashAdapter";

    @Override
    public void load(final Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : "+adnNetworkSlotId);
        // A null slot id fails the load at once.
        if(adnNetworkSlotId == null){
            callLoadFail(new GMCustomAdError(-1, "adnNetworkSlotId is null"));
            return;
        }
        // Parsed as a decimal long, e.g. "55667" gives 55667L; a non-numeric id throws
        // NumberFormatException out of load.
        long adSid = Long.valueOf(adnNetworkSlotId);

        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(adSid).build(), new KsLoadManager.SplashScreenAdListener(){

            @Override
            public void onError(int code, String msg) {
                AppLogUtils.log(TAG,String.format("onError : code : %d, message:%s",code,msg));
                callLoadFail(new GMCustomAdError(code,msg));
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the ad count; success comes from onSplashScreenAdLoad and failure from
                // onError.
                AppLogUtils.log(TAG,"onRequestResult adNumber:"+adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // The qualified name is needed because the callback parameter shares the field's
                // name; a plain assignment would only set the parameter.
                MyGMCustomSplashAdapter.this.ksSplashScreenAd = ksSplashScreenAd;
                int ecpm = ksSplashScreenAd.getECPM();//竞价的成功必须要上报
                // Under client bidding the eCPM goes to GroMore as the bid; otherwise success
                // carries no price.
                if (isClientBidding()) {
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        // The SDK builds the splash view with the container's context and this listener, and the
        // view is added to fill the whole container.
        container.addView(ksSplashScreenAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG,"onAdClicked");
                callSplashAdClicked();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // A splash that cannot show ends at once, so the screen waiting for it goes on.
                AppLogUtils.log(TAG,String.format("onAdShowError : %d,%s",code,extra));
                callSplashAdDismiss();
            }

            @Override
            public void onAdShowEnd() {
                //广告播放完成或用户点击跳过
                AppLogUtils.log(TAG,"onAdShowEnd");
                callSplashAdDismiss();
            }

            @Override
            public void onAdShowStart() {
                // 广告开始展示
                AppLogUtils.log(TAG,"onAdShowStart");
                callSplashAdShow();
            }

            // A skip is reported as a skip, not as a dismiss; ending is still reported through
            // onAdShowEnd.
            @Override
            public void onSkippedAd() {
                AppLogUtils.log(TAG,"onSkippedAd");
                callSplashAdSkip();
            }

            // Download dialog events are only logged and do not affect the GroMore splash state.
            @Override
            public void onDownloadTipsDialogShow() {
                AppLogUtils.log(TAG,"onDownloadTipsDialogShow");
            }

            /**
             * 点击下载应用 回调给开发者，开发者可自行选择隐藏广告
             */
            @Override
            public void onDownloadTipsDialogDismiss() {
                AppLogUtils.log(TAG,"onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                AppLogUtils.log(TAG,"onDownloadTipsDialogCancel");
            }
        }),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.MATCH_PARENT));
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
            // On a win the price is truncated to int on the stored splash ad, e.g. 120.7 becomes
            // 120.
            ksSplashScreenAd.setBidEcpm((int) winPrice);
        }
    }
}
