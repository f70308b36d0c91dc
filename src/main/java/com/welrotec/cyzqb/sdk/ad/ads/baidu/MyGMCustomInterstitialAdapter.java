/*
 * Adapts a Baidu express interstitial ad to GroMore's custom interstitial adapter. load creates an
 * ExpressInterstitialAd for the mediation slot id, attaches a listener, and starts loading. The
 * listener turns Baidu events into adapter reports. A loaded ad reports success, with its eCPM
 * level as the price under client bidding. Both failure and no-fill report a load failure with
 * Baidu's own code and message. Exposure counts as show, and closing the landing page counts as
 * leaving the application. showAd and receiveBidResult act on the ad object from the latest load.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.app.Activity;
import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.Map;
import java.util.Set;

public class MyGMCustomInterstitialAdapter extends GMCustomInterstitialAdapter {

    private final static String TAG = "MyGMCustomInterstitialAdapter";

    /**
     * Replaced on every load and read by showAd and receiveBidResult.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotInterstitial adSlotInterstitial, GMCustomServiceConfig customServiceConfig) {

        String adnNetworkSlotId = customServiceConfig.getADNNetworkSlotId();

        expressInterstitialAd = new ExpressInterstitialAd(context, adnNetworkSlotId);
        // The listener is attached before load() is called, so load results reach this adapter.
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                AppLogUtils.log(TAG, "onADLoaded");
                // A level that StringUtils.isNull rejects becomes "0", so the bid is then 0.
                String ecpmLevel = expressInterstitialAd.getECPMLevel();
                if (StringUtils.isNull(ecpmLevel)){
                    ecpmLevel = "0";
                }

                // Integer.valueOf parses the level: "150" bids 150, while a decimal such as "1.5"
                // throws NumberFormatException and no load result is reported.
                if (isClientBidding()) {
                    // 如果是边加模式，这里就得进行边加的逻辑：使用 callLoadSuccess(double price) 进行竞价回传，price是每次广告加载的广告价格
                    callLoadSuccess(Integer.valueOf(ecpmLevel));
                }else{
                    //如果是非竞价模式，直接调用callLoadSuccess上报广告加载成功事件
                    callLoadSuccess();
                }
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure is only logged and is not reported to the mediation as a
                // load or show failure.
                AppLogUtils.log(TAG, "onADExposureFailed");

            }
            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                callInterstitialAdClick();

            }

            @Override
            public void onLpClosed() {
                AppLogUtils.log(TAG, "onLpClosed");
                // Closing the landing page is reported as the user leaving the application.
                callInterstitialAdLeftApplication();
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                AppLogUtils.log(TAG, String.format("onAdFailed  errorCode:%d,message: %s", errorCode, message));
                // Baidu's error code and message are passed through unchanged, unlike the
                // full-video adapter's fixed -1.
                callLoadFail(new GMCustomAdError(errorCode, message));

            }

            @Override
            public void onNoAd(int errorCode, String message) {
                AppLogUtils.log(TAG, String.format("onNoAd  errorCode:%d,message: %s", errorCode, message));
                callLoadFail(new GMCustomAdError(errorCode, message));
            }

            @Override
            public void onADExposed() {
                AppLogUtils.log(TAG, "onADExposed");
                // Exposure, not a separate show event, is what reports the interstitial as shown.
                callInterstitialShow();
            }

            @Override
            public void onAdClose() {
                AppLogUtils.log(TAG, "onAdClose");
                callInterstitialClosed();
            }

            @Override
            public void onAdCacheSuccess() {
                // Cache and video download events are only logged and never reported to the
                // mediation.
                AppLogUtils.log(TAG, "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                AppLogUtils.log(TAG, "onAdCacheFailed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogUtils.log(TAG, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogUtils.log(TAG, "onVideoDownloadFailed");
            }
        });
        expressInterstitialAd.load();

    }

    @Override
    public void showAd(Activity activity) {

        AppLogUtils.log(TAG, "showAd");

        // When no ad exists or it is not ready, showAd does nothing and reports nothing; the
        // activity is passed to Baidu's show.
        if (expressInterstitialAd != null && expressInterstitialAd.isReady()) {
            expressInterstitialAd.show(activity);


        }


    }

    // 客户端竞价的竞价类型为 1
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean winBid, double winPrice, int lossReason, Map<String, Object> extra) {
        // The base class is notified first, before the result is logged and forwarded to Baidu.
        super.receiveBidResult(winBid, winPrice, lossReason, extra);

        AppLogUtils.log(TAG, String.format("是否成功:%b 价格:%f 失败原因:%d", winBid, winPrice, lossReason));
        if (null != extra) {
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                // A null value in extra throws NullPointerException during this logging loop.
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }

        // The win price goes to Baidu as a Double string, so 8.5 becomes "8.5"; the loss reason
        // goes as a decimal string.
        if (winBid) {
            // 触发Sdk内的竞价胜利回调。winPrice是最终竞胜的客户端价格，如果竞胜了自己代码需要进行胜利上报。
            expressInterstitialAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            // 触发Sdk内的竞价失败回调。lossReason是竞败原因参考GM_Slot_ADN_Info说明
            expressInterstitialAd.biddingFail(String.valueOf(lossReason));
        }
    }
}
