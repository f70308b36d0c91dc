/*
 * Adapts an interstitial ad from an external ad SDK to the mediation layer's custom interstitial
 * adapter contract. load builds a scene from the configured slot id and requests ads, and its
 * listener reports failure or success back to the mediation layer while keeping the first ad
 * returned. showAd attaches an interaction listener to that stored ad and displays it in portrait,
 * and receiveBidResult passes a winning price to the same ad, so both rely on a load that returned
 * at least one ad. Most SDK callbacks are also logged and sent to TrackClient as a map holding a
 * category, the platform name and the slot id.
 */
package com.yc.app.sdk.ad.customer_adapter.ks;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSGMCustomInterstitialAdapter extends GMCustomInterstitialAdapter {
    private static final String TAG = "KSGMCustomInterstitialA";
    private Context mContext;
    /**
     * Set only when a load returns at least one ad; showAd and a winning receiveBidResult both
     * dereference it, so they need that load to have succeeded first.
     */
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Kept from the service config so that every tracking map built in the callbacks can report
     * which slot the event came from.
     */
    private String adUnitId;

    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, final GMCustomServiceConfig gmCustomServiceConfig) {
        this.mContext = context;
        this.adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        // The slot id must be a decimal string within long range; otherwise Long.valueOf throws
        // here, before any request is made or any callback runs.
        long posId = Long.valueOf(adUnitId);
        KsScene scene = new KsScene.Builder(posId).build();
        // The mediation layer learns the outcome of this request only through the callLoadFail and
        // callLoadSuccess calls made inside this listener.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogUtils.log(TAG, String.format("onError  : code : %d , message : %s", code, msg));
                // The SDK's own code and message are forwarded unchanged to the mediation layer,
                // and the failure is then tracked with the same values.
                KSGMCustomInterstitialAdapter.this.callLoadFail(new GMCustomAdError(code, msg));
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onError");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                params.put("ad_error_code", code);
                params.put("ad_error_message", msg);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs and tracks the reported count; success or failure reaches the
                // mediation layer from the other two callbacks.
                AppLogUtils.log(TAG,"onRequestResult : " + adNumber);
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onRequestResult");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                AppLogUtils.log(TAG, "onInterstitialAdLoad");
                // Only the first returned ad is kept; an empty list is reported as a load failure.
                if (list == null || list.isEmpty()) {
                    // Code 0 and the message "no ad" are set by the adapter rather than the SDK;
                    // unlike the other outcomes, this path sends no tracking event.
                    KSGMCustomInterstitialAdapter.this.callLoadFail(new GMCustomAdError(0, "no ad"));
                    return;
                }
                mKsInterstitialAd = list.get(0);
                // The price is read once and always tracked, but only handed to the mediation
                // layer under client bidding; for example, with ecpm 500 and bidding type 1,
                // callLoadSuccess(500) is called, while any other bidding type calls
                // callLoadSuccess() with no price.
                int ecpm = mKsInterstitialAd.getECPM();

                // 如果是客户端竞价，则需要回调竞价结果
                if (isClientBidding()) {
                    KSGMCustomInterstitialAdapter.this.callLoadSuccess(ecpm);
                    Map<String, Object> params = new HashMap<>();
                    params.put("category", "KsInterstitialAd_onInterstitialAdLoad");
                    params.put("ad_platform", "kuaishou");
                    params.put("ad_unit_id", adUnitId);
                    params.put("ecpm", ecpm);
                    params.put("client_bidding", true);
                    TrackClient.getInstance().track(params);
                } else {
                    // 非竞价方式, 不需要回调竞价结果
                    KSGMCustomInterstitialAdapter.this.callLoadSuccess();
                    Map<String, Object> params = new HashMap<>();
                    params.put("category", "KsInterstitialAd_onInterstitialAdLoad");
                    params.put("ad_platform", "kuaishou");
                    params.put("ad_unit_id", adUnitId);
                    params.put("ecpm", ecpm);
                    params.put("client_bidding", false);
                    TrackClient.getInstance().track(params);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The listener is attached before showInterstitialAd so it is in place when display
        // begins; only click, show and close are forwarded to the mediation layer, and the
        // remaining events are only logged and tracked.
        mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG, "onAdClicked");
                KSGMCustomInterstitialAdapter.this.callInterstitialAdClick();
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onAdClicked");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onAdShow() {
                AppLogUtils.log(TAG, "onAdShow");
                KSGMCustomInterstitialAdapter.this.callInterstitialShow();
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onAdShow");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onAdClosed() {
                AppLogUtils.log(TAG, "onAdClosed");
                KSGMCustomInterstitialAdapter.this.callInterstitialClosed();
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onAdClosed");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onPageDismiss() {
                // Not forwarded to the mediation layer; only onAdClosed reports a close there
                // through callInterstitialClosed.
                AppLogUtils.log(TAG, "onPageDismiss");
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onPageDismiss");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                AppLogUtils.log(TAG, "onVideoPlayError");
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onVideoPlayError");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                // Both integers come straight from the SDK and are recorded as they are, without
                // interpretation.
                params.put("ad_error_code", code);
                params.put("ad_error_extra", extra);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogUtils.log(TAG, "onVideoPlayEnd");
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onVideoPlayEnd");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onVideoPlayStart() {
                AppLogUtils.log(TAG, "onVideoPlayStart");
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onVideoPlayStart");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }
            @Override
            public void onSkippedAd() {
                AppLogUtils.log(TAG, "onSkippedAd");
                Map<String, Object> params = new HashMap<>();
                params.put("category", "KsInterstitialAd_onSkippedAd");
                params.put("ad_platform", "kuaishou");
                params.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(params);
            }
        });


        // 竖屏展示
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // Uses the activity passed in here rather than the context saved during load.
        mKsInterstitialAd.showInterstitialAd(activity, config);
    }

    /**
     * Compares the bidding type held by the base class; any value other than 1 sends
     * onInterstitialAdLoad down its non-bidding branch.
     */
    public boolean isClientBidding() {
        // 1 表示客户端竞价
        return getBiddingType() == 1;
    }

    /**
     * 接收竞价结果，竞胜时把价格设置给快手广告。
     *
     * @param isWin 是否竞胜
     * @param winnerPrice 竞胜价格
     * @param loseReason 竞败原因
     * @param extra 扩展信息
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The base class receives the result first, before it is logged or applied to the stored
        // ad.
        super.receiveBidResult(isWin,winnerPrice,loseReason,extra);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d",isWin, winnerPrice, loseReason));
        // A null extra map is skipped; each entry is logged through String.valueOf, so a null
        // value prints as "null".
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG,String.format("key : %s, value : %s", key, String.valueOf(extra.get(key))));
            }
        }
        if (isWin) {
            // The double price is truncated toward zero before it is set on the stored ad, e.g.
            // 123.9 becomes 123; a lost bid leaves the ad unchanged.
            mKsInterstitialAd.setBidEcpm(Double.valueOf(winnerPrice).intValue());
        }

    }
}
