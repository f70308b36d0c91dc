/*
 * Adapts a Baidu full-screen video ad to GroMore's custom full-video adapter. load creates a
 * FullScreenVideoAd for the mediation slot id and starts loading it. Its listener turns Baidu
 * events into the adapter's reports: load success or failure, show, click, close and skip. Under
 * client bidding, the load success carries the ad's eCPM level as its price. showAd and
 * receiveBidResult both act on the ad object from the latest load.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.app.Activity;
import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.Map;
import java.util.Set;

public class MyGMCustomFullVideoAdapter extends GMCustomFullVideoAdapter {

    private final static String TAG = "MyGMCustomFullVideoAdapter";

    /**
     * Replaced on every load and read by showAd and receiveBidResult, so both act on the most
     * recently loaded ad.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig gmCustomServiceConfig) {

        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);

        // 创建广告实例
        fullScreenVideoAd = new FullScreenVideoAd(context, adnNetworkSlotId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogUtils.log(TAG, "onAdShow");
                callFullVideoAdShow();
            }

            @Override
            public void onAdLoaded() {
                AppLogUtils.log(TAG, "onAdLoaded");

                // A level that StringUtils.isNull rejects becomes "0", so the bid is then 0.
                String ecpmLevel = fullScreenVideoAd.getECPMLevel();
                if (StringUtils.isNull(ecpmLevel)){
                    ecpmLevel = "0";
                }

                // The level is parsed with Integer.valueOf: "150" bids 150, while a non-integer
                // string such as "1.5" throws NumberFormatException inside this callback and no
                // load result is reported.
                if (isClientBidding()) {
                    // 如果是边加模式，这里就得进行边加的逻辑：使用 callLoadSuccess(double price) 进行竞价回传，price是每次广告加载的广告价格
                    callLoadSuccess(Integer.valueOf(ecpmLevel));
                }else{
                    //如果是非竞价模式，直接调用callLoadSuccess上报广告加载成功事件
                    callLoadSuccess();
                }


            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                callFullVideoAdClick();
            }

            @Override
            public void onAdClose(float playScale) {
                AppLogUtils.log(TAG, "onAdClose");
                callFullVideoAdClosed();
            }

            @Override
            public void onAdFailed(String reason) {
                AppLogUtils.log(TAG, "onAdFailed reason:" + reason);
                // Every Baidu failure is reported with code -1 and Baidu's reason text as the
                // message.
                callLoadFail(new GMCustomAdError(-1, reason));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogUtils.log(TAG, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogUtils.log(TAG, "onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                AppLogUtils.log(TAG, "playCompletion");
            }

            @Override
            public void onAdSkip(float playScale) {
                AppLogUtils.log(TAG, "onAdSkip");
                callFullVideoSkippedVideo();

            }


        });
        fullScreenVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad exists or it is not ready, nothing is shown and nothing is reported to the
        // mediation.
        if (fullScreenVideoAd !=null&& fullScreenVideoAd.isReady()) {
            fullScreenVideoAd.show();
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
                // Each extra value is converted with toString, so a null value in the map throws
                // NullPointerException here.
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }

        // The win price goes to Baidu as a Double string, so 12 becomes "12.0"; the loss reason
        // goes as a decimal string, so 2 becomes "2".
        if (winBid) {
            // 触发Sdk内的竞价胜利回调。winPrice是最终竞胜的客户端价格，如果竞胜了自己代码需要进行胜利上报。
            fullScreenVideoAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            // 触发Sdk内的竞价失败回调。lossReason是竞败原因参考GM_Slot_ADN_Info说明
            fullScreenVideoAd.biddingFail(String.valueOf(lossReason));
        }

    }
}
