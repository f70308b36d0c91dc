/*
 * Adapts a Baidu express interstitial ad to the mediation SDK's custom full-video adapter. load
 * creates the ad for the configured slot id, registers a listener and starts loading. The listener
 * forwards load, click, close, exposure and cache events through the inherited call methods and
 * sends a tracking event for each callback. showAd shows the loaded ad, and receiveBidResult
 * passes the mediation bid outcome back to the Baidu ad. load must run before showAd or
 * receiveBidResult, because only load assigns mExpressInterstitialAd.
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
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.HashMap;
import java.util.Map;

public class BDGMCustomFullVideoAdapter extends GMCustomFullVideoAdapter {

    private static final String TAG = "BDGMCustomFullVideoAdapter";
    /**
     * Kept so that every tracking event from the listener can carry the slot id that load used.
     */
    private String adUnitId;
    /**
     * Replaced on each load call. showAd and receiveBidResult act on whichever ad was created
     * last.
     */
    private ExpressInterstitialAd mExpressInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig gmCustomServiceConfig) {

        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        adUnitId = adnNetworkSlotId;
        AppLogUtils.log(TAG,"adnNetworkSlotId: "+adnNetworkSlotId);

        mExpressInterstitialAd = new ExpressInterstitialAd(context, adnNetworkSlotId);
        // The listener is attached before load() is called, so no early callback is lost.
        mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                AppLogUtils.log(TAG,"onADLoaded");

                // With client bidding, the ad's own price level is reported along with load
                // success so that the mediation side can compare bids.
                if (isClientBidding()) {//客户端竞价

                    String ecpmLevel = mExpressInterstitialAd.getECPMLevel();
                    // A null or empty level becomes "0", so Integer.valueOf gets a number and the
                    // tracked ecpm is never empty. For example, "" becomes "0", which gives
                    // callLoadSuccess(0).
                    if(ecpmLevel == null || "".equals(ecpmLevel)){
                        ecpmLevel ="0";
                    }
                    callLoadSuccess(Integer.valueOf(ecpmLevel));

                    Map<String,Object> value = new HashMap<>();
                    value.put("category","ExpressInterstitialAd_onADLoaded");
                    value.put("ad_platform","baidu");
                    value.put("ecpm",ecpmLevel);
                    value.put("ad_unit_id",adUnitId);
                    TrackClient.getInstance().track(value);

                } else {
                    // Without client bidding, success is reported without a price. The level is
                    // still read, but only for the tracking event.
                    callLoadSuccess();

                    String ecpmLevel = mExpressInterstitialAd.getECPMLevel();
                    if(ecpmLevel == null || "".equals(ecpmLevel)){
                        ecpmLevel ="0";
                    }

                    Map<String,Object> value = new HashMap<>();
                    value.put("category","ExpressInterstitialAd_onADLoaded");
                    value.put("ad_platform","baidu");
                    value.put("ecpm",ecpmLevel);
                    value.put("ad_unit_id",adUnitId);
                    TrackClient.getInstance().track(value);
                }
            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG,"onAdClick");
                // A click is forwarded to the mediation SDK before it is tracked.
                callFullVideoAdClick();

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onAdClick");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onAdClose() {
                AppLogUtils.log(TAG,"onAdClose");
                // A close is forwarded before it is tracked, in the same way as a click.
                callFullVideoAdClosed();

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onAdClose");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onAdFailed(int code, String message) {
                AppLogUtils.log(TAG,String.format("onAdFailed : code : %d, message : %s", code,message));

                // A failed load and a no-fill both end the load through callLoadFail with the
                // Baidu code and message. Only onNoAd also puts the code and message into its
                // tracking event.
                callLoadFail(new GMCustomAdError(code,message));
                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onAdFailed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onNoAd(int code, String message) {
                AppLogUtils.log(TAG,String.format("onNoAd : code : %d, message : %s", code, message));
                callLoadFail(new GMCustomAdError(code, message));

                Map<String, Object> value = new HashMap<>();
                value.put("category", "ExpressInterstitialAd_onNoAd");
                value.put("ad_platform", "baidu");
                value.put("ad_unit_id",adUnitId);
                value.put("ad_error_code", code);
                value.put("ad_error_message", message);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onADExposed() {
                AppLogUtils.log(TAG,"onADExposed");
                // The Baidu exposure callback is what reports the ad as shown to the mediation
                // SDK.
                callFullVideoAdShow();

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onADExposed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onADExposureFailed() {
                // An exposure failure is only logged and tracked. Nothing is forwarded to the
                // mediation SDK.
                AppLogUtils.log(TAG,"onADExposureFailed");

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onADExposureFailed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onAdCacheSuccess() {
                AppLogUtils.log(TAG,"onAdCacheSuccess");
                // Cache success is the only cache or download callback that reaches the mediation
                // SDK. The failure, landing-page and video download callbacks below are only
                // logged and tracked.
                callAdVideoCache();

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onAdCacheSuccess");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onAdCacheFailed() {
                AppLogUtils.log(TAG,"onAdCacheFailed");

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onAdCacheFailed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onLpClosed() {
                AppLogUtils.log(TAG,"onLpClosed");

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onLpClosed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogUtils.log(TAG,"onVideoDownloadSuccess");

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onVideoDownloadSuccess");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogUtils.log(TAG,"onVideoDownloadFailed");

                Map<String,Object> value = new HashMap<>();
                value.put("category","ExpressInterstitialAd_onVideoDownloadFailed");
                value.put("ad_platform","baidu");
                value.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(value);
            }
        });
        mExpressInterstitialAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // The call goes straight to the Baidu ad, with no check that a load succeeded first.
        mExpressInterstitialAd.show(activity);
    }

    // bidding type 1 is client-side bidding
    public boolean isClientBidding(){
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base class receives the result first, and then the outcome is logged and relayed to
        // Baidu.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);

        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", win, winnerPrice, loseReason));
        // Each entry in extra is logged as its key and value text. A null map skips the loop.
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }
        if (win) {
            // The winning price is sent as Double text. For example, 12.5 becomes "12.5" and 12
            // becomes "12.0".
            mExpressInterstitialAd.biddingSuccess(Double.valueOf(winnerPrice).toString());
        } else {//竞价失败
            // The lose reason is sent as a decimal string. For example, a loseReason of 2 is sent
            // as "2".
            mExpressInterstitialAd.biddingFail(String.valueOf(loseReason));
        }
    }
}
