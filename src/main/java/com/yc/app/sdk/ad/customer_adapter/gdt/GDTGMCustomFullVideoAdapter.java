/*
 * Wraps a Tencent GDT UnifiedInterstitialAD as a full-screen video ad for the custom adapter base
 * class. load creates the ad for the configured slot and starts a full-screen fetch. Its listener
 * turns GDT events into callLoadSuccess, callLoadFail, callAdVideoCache, callFullVideoAdShow,
 * callFullVideoAdClick and callFullVideoAdClosed, and sends a tracking map for each event. showAd
 * then displays the loaded ad over an Activity, and receiveBidResult passes a winning
 * client-bidding price back to GDT. load must run before showAd or receiveBidResult, because it
 * creates the ad object both of them use.
 */
package com.yc.app.sdk.ad.customer_adapter.gdt;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/***
 * 腾讯广点通 插全屏视频
 */
public class GDTGMCustomFullVideoAdapter extends GMCustomFullVideoAdapter {

    private static final String TAG = "GDTGMCustomFullVideoAdapter";
    /**
     * volatile, so the reference assigned in load is visible to listener callbacks and later calls
     * running on other threads.
     */
    private volatile UnifiedInterstitialAD mUnifiedInterstitialAD;
    private Context mContext;
    /**
     * Set in load and included in every tracking event.
     */
    private String adUnitId;

    /**
     * 加载插全屏视频广告
     *
     * @param context           Context
     * @param gmAdSlotFullVideo  穿山甲平台侧广告位的信息
     * @param serviceConfig     开发者后台配置的adapter信息和价格等信息
     */
    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig serviceConfig) {
        String adnNetworkSlotId = serviceConfig.getADNNetworkSlotId();
        this.adUnitId = adnNetworkSlotId;
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD((Activity) context, adnNetworkSlotId, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                AppLogUtils.log(TAG, "onADReceive");
                //插全屏广告加载成功

                if (isClientBidding()) {
                    // GDT reports ECPM as an int and passes it through unchanged, for example 150
                    // becomes callLoadSuccess(150).
                    int ecpm = mUnifiedInterstitialAD.getECPM();
                    AppLogUtils.log(TAG, "ecpm : " + ecpm);
                    //-bidding类广告通过callLoadSuccess 告知SDK广告加载成功并传递ecpm
                    callLoadSuccess(ecpm);

                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "UnifiedInterstitialAD_onADReceive");
                    values.put("ad_platform", "gdt");
                    values.put("ecpm", ecpm);
                    values.put("ad_unit_id", adUnitId);

                    values.put("client_bidding", true);

                    TrackClient.getInstance().track(values);
                } else {
                    //非bidding类广告需要调用callLoadSuccess 告知SDK广告加载成功
                    callLoadSuccess();
                    // Success is reported without a price; the ECPM is read only so the tracking
                    // event can record it.
                    int ecpm = mUnifiedInterstitialAD.getECPM();

                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "UnifiedInterstitialAD_onADReceive");
                    values.put("ad_platform", "gdt");
                    values.put("ecpm", ecpm);
                    values.put("ad_unit_id", adUnitId);

                    values.put("client_bidding", false);

                    TrackClient.getInstance().track(values);
                }
            }

            @Override
            public void onVideoCached() {
                //视频素材缓冲完成
                AppLogUtils.log(TAG, "onVideoCached");
                // Tells the base class that the video material is cached and ready to play.
                callAdVideoCache();

                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onVideoCached");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                values.put("client_bidding", false);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onNoAD(AdError adError) {
                // GDT's error code and message are passed unchanged both to callLoadFail and to
                // the tracking event.
                AppLogUtils.log(TAG, String.format("onNoAD code :  %d , message : %s ", adError.getErrorCode(), adError.getErrorMsg()));
                //插全屏广告拉取失败的回调
                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));

                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onNoAD");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                values.put("ad_error_code", adError.getErrorCode());
                values.put("ad_error_message", adError.getErrorMsg());

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADOpened() {
                AppLogUtils.log(TAG, "onADOpened");
                // Opening is only tracked; the show is reported to the base class from
                // onADExposure.
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onADOpened");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADExposure() {
                AppLogUtils.log(TAG, "onADExposure");
                //插全屏广告曝光，回调展示
                callFullVideoAdShow();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onADExposure");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADClicked() {
                AppLogUtils.log(TAG, "onADClicked");
                //插全屏广告点击回调
                callFullVideoAdClick();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onADClicked");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADLeftApplication() {
                AppLogUtils.log(TAG, "onADLeftApplication");
                // Leaving the app has no base-class callback; it is only logged and tracked.
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onADLeftApplication");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADClosed() {
                //插全屏广告关闭回调
                AppLogUtils.log(TAG, "onADClosed");
                callFullVideoAdClosed();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onADClosed");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRenderSuccess() {
                AppLogUtils.log(TAG, "onRenderSuccess");
                // Render success and render failure are only tracked. A render failure does not
                // call callLoadFail.
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onRenderSuccess");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRenderFail() {
                AppLogUtils.log(TAG, "onRenderFail");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "UnifiedInterstitialAD_onRenderFail");
                values.put("ad_platform", "gdt");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }
        });

        // Starts the full-screen fetch; the result comes back through the listener above.
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * 是否客户端竞价，true-是；false-不是
     *
     * @return
     */
    public boolean isClientBidding() {
        //---竞价类型为1时表示Client Bidding---
        return getBiddingType() == 1;
    }

    /**
     * Shows the ad over the Activity given here, which may differ from the one passed to load.
     */
    @Override
    public void showAd(Activity activity) {
        AppLogUtils.log(TAG, "showAd");
        //全屏展示插全屏广告
        mUnifiedInterstitialAD.showFullScreenAD(activity);
    }


    /**
     * 处理Client Bidding竞价结果回传
     *
     * @param isWin      本次竞价是否赢得了竞争，true代表本次竞价是竞胜，false代表本次竞价是竞败
     * @param winPrice   本次竞价的价格
     * @param loseReason 如果本次竞价失败，表示竞败原因
     * @param extra      其它扩展数据
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base class handles the result first; only a win is then passed on to GDT.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, winPrice, loseReason));
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }
        if (isWin) {
            // The price is truncated to an int, for example 12.9 becomes 12. A loss is only logged
            // and is not sent to GDT.
            mUnifiedInterstitialAD.setBidECPM((int) winPrice);
        }
    }
}
