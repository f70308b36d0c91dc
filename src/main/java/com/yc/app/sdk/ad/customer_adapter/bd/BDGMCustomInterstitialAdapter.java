/*
 * Bridges a Baidu express interstitial ad into GroMore's custom interstitial adapter contract.
 * load builds the Baidu ad for the slot id from the service config, installs three listeners,
 * records a load event and then starts the request. The load listener turns Baidu callbacks into
 * GroMore call* notifications: load success with or without a price, load failure, show, click and
 * close. Every callback, forwarded or not, is logged and sent to TrackClient as a map. showAd and
 * receiveBidResult act on the ad instance that load created, so both rely on load having run
 * first, and each tracked event carries the shared adUnitId field.
 */
package com.yc.app.sdk.ad.customer_adapter.bd;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.HashMap;
import java.util.Map;

public class BDGMCustomInterstitialAdapter extends GMCustomInterstitialAdapter {


    private static final String TAG = "BDGMCustomInterstitialAdapter";

    private Context mContext;

    /**
     * Baidu slot id taken from GroMore's service config in load. Every tracking map built by the
     * listeners reads it, so it must be set before any callback can fire.
     */
    private String adUnitId;


    /**
     * A new instance is created by each load call, replacing any earlier one. showAd and
     * receiveBidResult dereference it, so they depend on load having run.
     */
    protected ExpressInterstitialAd mExpressInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig gmCustomServiceConfig) {
        AppLogUtils.log(TAG, "load");
        mContext = context;
        // The slot id is read before the ad is constructed because the ad object is bound to it
        // and every tracked event reuses it.
        adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        mExpressInterstitialAd = new ExpressInterstitialAd(context, adUnitId);


        // Registered before load() is called at the end of this method, so callbacks produced by
        // the request reach this listener.
        mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {

                AppLogUtils.log(TAG, "onADLoaded");
                // In client bidding GroMore needs the price together with the success notice, so
                // the Baidu eCPM level is passed as an integer. Otherwise plain callLoadSuccess is
                // used and the level is only tracked.
                if (isClientBidding()) {
                    String ecpmLevel = mExpressInterstitialAd.getECPMLevel();
                    // A null or empty level becomes "0", so callLoadSuccess receives 0. A level of
                    // "350" passes 350 and is tracked as the string "350".
                    if (ecpmLevel == null || "".equals(ecpmLevel)) {
                        ecpmLevel="0";
                    }
                    callLoadSuccess(Integer.valueOf(ecpmLevel));
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "ExpressInterstitialAd_onADLoaded");
                    map.put("ad_platform", "baidu");
                    map.put("ecpm", ecpmLevel);
                    map.put("ad_unit_id", adUnitId);
                    map.put("client_bidding", true);
                    TrackClient.getInstance().track(map);
                } else {
                    callLoadSuccess();
                    // The level is read here only for the tracking map, because GroMore receives
                    // no price in this branch.
                    String ecpmLevel = mExpressInterstitialAd.getECPMLevel();
                    if (ecpmLevel == null || "".equals(ecpmLevel)) {
                        ecpmLevel="0";
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "ExpressInterstitialAd_onADLoaded");
                    map.put("ad_platform", "baidu");
                    map.put("ecpm", ecpmLevel);
                    map.put("ad_unit_id", adUnitId);
                    map.put("client_bidding", false);
                    TrackClient.getInstance().track(map);
                }

            }

            @Override
            public void onAdClick() {

                AppLogUtils.log(TAG, "onAdClick");
                // Forwards the click to GroMore first, then records it with the slot id.
                callInterstitialAdClick();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onAdClick");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdClose() {

                AppLogUtils.log(TAG, "onAdClose");
                // GroMore is notified of the dismissal before the close event is tracked.
                callInterstitialClosed();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onAdClose");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            // Reports the load failure to GroMore with Baidu's code and message, as onNoAd does.
            @Override
            public void onAdFailed(int code, String message) {

                AppLogUtils.log(TAG, String.format("code : %d,message: %s", code, message));
                callLoadFail(new GMCustomAdError(code, message));
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onAdFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                // Unlike the success and interaction events, failure maps also carry Baidu's error
                // code and message.
                map.put("ad_error_code", code);
                map.put("ad_error_message", message);
                TrackClient.getInstance().track(map);
            }


            @Override
            public void onNoAd(int errorCode, String message) {

                AppLogUtils.log(TAG, String.format("onNoAd : code : %d , message : %s", errorCode, message));
                // Handled the same way as onAdFailed but under its own tracking category, so the
                // two failure paths stay distinguishable in the tracked data.
                callLoadFail(new GMCustomAdError(errorCode, message));
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onNoAd");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                map.put("ad_error_code", errorCode);
                map.put("ad_error_message", message);
                TrackClient.getInstance().track(map);
            }


            @Override
            public void onADExposed() {
                AppLogUtils.log(TAG, "onADExposed");
                // Exposure is the event reported to GroMore as the interstitial being shown. There
                // is no separate show notice from showAd.
                callInterstitialShow();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADExposed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADExposureFailed() {

                // From this callback on, this listener's events are only logged and tracked. None
                // of them reaches GroMore.
                AppLogUtils.log(TAG, "onADExposureFailed");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADExposureFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }


            @Override
            public void onAdCacheSuccess() {

                AppLogUtils.log(TAG, "onAdCacheSuccess");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onAdCacheSuccess");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }


            @Override
            public void onAdCacheFailed() {

                AppLogUtils.log(TAG, "onAdCacheFailed");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onAdCacheFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onLpClosed() {

                AppLogUtils.log(TAG, "onLpClosed");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onLpClosed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onVideoDownloadSuccess() {

                AppLogUtils.log(TAG, "onVideoDownloadSuccess");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onVideoDownloadSuccess");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onVideoDownloadFailed() {

                AppLogUtils.log(TAG, "onVideoDownloadFailed");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onVideoDownloadFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

        });


        //下载弹窗相关事件监听回调
        mExpressInterstitialAd.setDownloadListener(new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            // Every download-window, privacy and permission callback in this listener is only
            // logged and tracked. GroMore is not notified of any of them.
            @Override
            public void adDownloadWindowShow() {

                AppLogUtils.log(TAG, "adDownloadWindowShow");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_adDownloadWindowShow");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void adDownloadWindowClose() {

                AppLogUtils.log(TAG, "adDownloadWindowClose");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_adDownloadWindowClose");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }


            @Override
            public void onADPrivacyClick() {

                AppLogUtils.log(TAG, "onADPrivacyClick");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADPrivacyClick");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADPrivacyClose() {

                AppLogUtils.log(TAG, "onADPrivacyClose");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADPrivacyClose");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADPermissionShow() {

                AppLogUtils.log(TAG, "onADPermissionShow");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADPermissionShow");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADPermissionClose() {

                AppLogUtils.log(TAG, "onADPermissionClose");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_onADPermissionClose");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

        });

        // A dislike click is only tracked. The ad is neither closed nor reported to GroMore here.
        mExpressInterstitialAd.setAdDislikeListener(new ExpressInterstitialAd.InterstitialAdDislikeListener() {
            @Override
            public void interstitialAdDislikeClick() {
                AppLogUtils.log(TAG, "interstitialAdDislikeClick");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "ExpressInterstitialAd_interstitialAdDislikeClick");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }
        });

        // The load event is recorded before load() starts the request.
        Map<String, Object> map = new HashMap<>();
        map.put("category", "ExpressInterstitialAd_load");
        map.put("ad_platform", "baidu");
        map.put("ad_unit_id", adUnitId);
        TrackClient.getInstance().track(map);
        // Starts the request. Its results arrive through the load listener registered above.
        mExpressInterstitialAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // Displays the ad that load created on the given activity. GroMore learns of the display
        // later through onADExposed.
        mExpressInterstitialAd.show(activity);
    }


    /**
     * True only when the bidding type from the base class equals 1. onADLoaded uses it to choose
     * whether to report a price with load success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * ⬇️Bidding的方法，如果不使用Bidding能力，则忽略
     * 将竞胜的价格和竞败的原因发给adn
     *
     * @param win          竞胜状况:是否竞胜,
     * @param winPrice     竞胜时的胜出价格,
     * @param loseReason   竞败原因
     * @param extraOptions 其他信息
     */
    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraOptions) {
        // Base handling runs first. The result is then logged and relayed to Baidu.
        super.receiveBidResult(win, winPrice, loseReason, extraOptions);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", win, winPrice, loseReason));
        if (extraOptions != null && !extraOptions.isEmpty()) {
            for (String key : extraOptions.keySet()) {
                // Logs each extra option. A null or empty map is skipped entirely.
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extraOptions.get(key).toString()));
            }
        }
        if (win) {
            // The price is sent as Double's decimal string. For example, 12.5 becomes "12.5" and
            // 100 becomes "100.0".
            mExpressInterstitialAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            // A loss sends only the reason code as text, so 2 becomes "2". No price is passed in
            // this case.
            mExpressInterstitialAd.biddingFail(String.valueOf(loseReason));
        }
    }
}
