/*
 * Bridges an interstitial ad from the gdt network SDK into the mediation framework as a custom
 * interstitial adapter. load builds a UnifiedInterstitialAD for the slot id in the service config
 * and attaches a listener. The listener forwards load, cache, exposure, click, leave-application
 * and close events to the inherited call* reporters, and sends one tracking map per event through
 * TrackClient. showAd and receiveBidResult both act on the ad object that load creates, so load
 * must run first on the same instance. Under client bidding, the ad's own eCPM goes out with the
 * load success, and a winning bid price is later written back to the ad.
 */
package com.yc.app.sdk.ad.customer_adapter.gdt;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTGMCustomInterstitialAdapter extends GMCustomInterstitialAdapter {
    private static final String TAG = "DGTGMCustomInterstitial";
    /**
     * Stored from load; this is the same context that is cast to Activity for the ad constructor.
     */
    private Context mContext;
    /**
     * Null until load runs. After that it is read by showAd, by receiveBidResult and by the
     * listener's eCPM lookups.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD;


    /**
     * Slot id taken from the service config in load, kept so that every tracking map can carry it
     * as ad_unit_id.
     */
    private String adUnitId;

    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig gmCustomServiceConfig) {
        this.mContext = context;
        adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        // The context is cast to Activity, so load expects an Activity; a plain application
        // Context would fail the cast before any request is made.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(
                (Activity) mContext,
                adUnitId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        AppLogUtils.log(TAG, "onADReceive");
                        // The eCPM is read and tracked in both branches, but only the
                        // client-bidding branch hands it to callLoadSuccess. The framework
                        // therefore receives a price only when the bidding type is 1. The two
                        // tracking maps differ only in the client_bidding flag.
                        int ecpm = mUnifiedInterstitialAD.getECPM();
                        if (isClientBidding()) {
                            callLoadSuccess(ecpm);
                            Map<String, Object> map = new HashMap<>();
                            map.put("category", "UnifiedInterstitialAD_onADReceive");
                            map.put("ad_platform", "gdt");
                            map.put("ad_unit_id", adUnitId);
                            map.put("ecpm", ecpm);
                            map.put("client_bidding", true);
                            TrackClient.getInstance().track(map);
                        } else {
                            callLoadSuccess();
                            Map<String, Object> map = new HashMap<>();
                            map.put("category", "UnifiedInterstitialAD_onADReceive");
                            map.put("ad_platform", "gdt");
                            map.put("ad_unit_id", adUnitId);
                            map.put("ecpm", ecpm);
                            map.put("client_bidding", false);
                            TrackClient.getInstance().track(map);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        AppLogUtils.log(TAG, "onVideoCached");
                        // Cache is reported to the framework before the tracking map is built. As
                        // in onADReceive, the branches build the same map except for
                        // client_bidding, and neither passes the eCPM to the framework.
                        int ecpm = mUnifiedInterstitialAD.getECPM();
                        callAdVideoCache();
                        if (isClientBidding()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("category", "UnifiedInterstitialAD_onVideoCached");
                            map.put("ad_platform", "gdt");
                            map.put("ad_unit_id", adUnitId);
                            map.put("ecpm", ecpm);
                            map.put("client_bidding", true);
                            TrackClient.getInstance().track(map);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("category", "UnifiedInterstitialAD_onVideoCached");
                            map.put("ad_platform", "gdt");
                            map.put("ad_unit_id", adUnitId);
                            map.put("ecpm", ecpm);
                            map.put("client_bidding", false);
                            TrackClient.getInstance().track(map);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        AppLogUtils.log(TAG, String.format("onNoAD : code : %d ,message : %s", adError.getErrorCode(), adError.getErrorMsg()));
                        // The network's error code and message are copied unchanged into the
                        // mediation error, so a load failure keeps its original code. The same
                        // pair is also tracked as ad_error_code and ad_error_message.
                        callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onNoAD");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        map.put("ad_error_code", adError.getErrorCode());
                        map.put("ad_error_message", adError.getErrorMsg());
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onADOpened() {
                        AppLogUtils.log(TAG, "onADOpened");
                        // Opening is only logged and tracked; no call* reporter runs here.
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onADOpened");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onADExposure() {
                        AppLogUtils.log(TAG, "onADExposure");
                        // callInterstitialShow is called from exposure rather than from
                        // onADOpened, so the framework counts a show only once the ad is exposed.
                        callInterstitialShow();
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onADExposure");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onADClicked() {
                        AppLogUtils.log(TAG, "onADClicked");
                        // Forwards the click to the framework before tracking it, in the same
                        // order as the other forwarded events.
                        callInterstitialAdClick();
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onADClicked");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onADLeftApplication() {
                        AppLogUtils.log(TAG, "onADLeftApplication");
                        // The leave-application event is forwarded before it is tracked.
                        callInterstitialAdLeftApplication();
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onADLeftApplication");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onADClosed() {
                        AppLogUtils.log(TAG, "onADClosed");
                        // Close is forwarded to the framework and then tracked. The ad object
                        // stays in the field, so a later showAd on it is not blocked here.
                        callInterstitialClosed();
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onADClosed");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onRenderSuccess() {
                        AppLogUtils.log(TAG, "onRenderSuccess");
                        // Render success and failure are only logged and tracked; neither calls a
                        // call* reporter, so neither one changes what the framework was told at
                        // load.
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onRenderSuccess");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                    @Override
                    public void onRenderFail() {
                        AppLogUtils.log(TAG, "onRenderFail");
                        Map<String, Object> map = new HashMap<>();
                        map.put("category", "UnifiedInterstitialAD_onRenderFail");
                        map.put("ad_platform", "gdt");
                        map.put("ad_unit_id", adUnitId);
                        TrackClient.getInstance().track(map);
                    }

                });
        // The request starts only after the listener is attached. Its outcome arrives through
        // onADReceive or onNoAD.
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        AppLogUtils.log(TAG, "showAd");
        // Requires an earlier load on this instance, because the ad object is only created there.
        mUnifiedInterstitialAD.show(activity);
    }

    // 竞价类型 1 表示客户端竞价
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * 该方法用来接收bidding竞价结果
     *
     * @param isWin      是否竞胜
     * @param price      价格
     * @param loseReason 竞败原因
     * @param ext        扩展key-value
     */
    @Override
    public void receiveBidResult(boolean isWin, double price, int loseReason, Map<String, Object> ext) {
        // The base implementation runs first, then the result is logged. Each ext entry is written
        // to the log as its key and the toString of its value.
        super.receiveBidResult(isWin, price, loseReason, ext);

        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, price, loseReason));
        if (ext != null) {
            for (String key : ext.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, ext.get(key).toString()));
            }
        }
        if (isWin) {
            // Only a win is passed to the ad. intValue truncates the price, so a price of 123.9 is
            // set as 123. A loss is only logged, and loseReason is never passed to the ad.
            mUnifiedInterstitialAD.setBidECPM(Double.valueOf(price).intValue());
        }
    }
}
