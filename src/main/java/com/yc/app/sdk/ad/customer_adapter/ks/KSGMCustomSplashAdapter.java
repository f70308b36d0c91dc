/*
 * Adapts a KsAdSDK splash ad to the mediation SDK's GMCustomSplashAdapter contract. Each SDK
 * callback becomes the matching call* notification plus a TrackClient event tagged with
 * ad_platform and ad_unit_id. The mediation layer calls load first, which turns the configured
 * slot id into a numeric scene id, requests a splash ad and keeps it in mKsSplashScreenAd. showAd
 * then builds that ad's view into the container, and receiveBidResult passes a winning price back
 * to the ad. Because these steps rely on fields written by load, a successful load must come
 * before showAd or a winning bid result.
 */
package com.yc.app.sdk.ad.customer_adapter.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.HashMap;
import java.util.Map;

public class KSGMCustomSplashAdapter extends GMCustomSplashAdapter {
    private static final String TAG = "KSGMCustomSplashAdapter";

    /**
     * Numeric scene id parsed from the slot id; 0 means no usable id was obtained.
     */
    private long id;
    private Context mContext;
    /**
     * Assigned only in onSplashScreenAdLoad; showAd and a winning receiveBidResult dereference it.
     */
    private KsSplashScreenAd mKsSplashScreenAd;

    /**
     * Raw slot id string, kept so every tracking event can report it, even when it is null.
     */
    private String adUnitId;


    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
        AppLogUtils.log(TAG,"load");
        mContext = context;

        // A slot id such as "123" becomes id 123, while a non-numeric string makes Long.valueOf
        // throw NumberFormatException out of load.
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        adUnitId = adnNetworkSlotId;
        // When the slot id is null, id keeps its earlier value, which is 0 on a new instance, so
        // the check below reports a load failure.
        if (adnNetworkSlotId != null) {
            this.id = Long.valueOf(adnNetworkSlotId);
        }

        AppLogUtils.log(TAG,"adnNetworkSlotId:" + adnNetworkSlotId);
        AppLogUtils.log(TAG, "id:" + id);

        // Zero counts as missing, so a slot id of "0" also fails here without any SDK request.
        if (id == 0) {
            callLoadFail(new GMCustomAdError(0, "广告位获取失败"));
            return;
        }
        AppLogUtils.log(TAG,"ad manager : "+KsAdSDK.getLoadManager());
        // The outcome arrives in this listener: onError reports failure through callLoadFail,
        // onSplashScreenAdLoad reports success, and onRequestResult only logs and tracks the
        // returned ad count.
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(id).build(), new KsLoadManager.SplashScreenAdListener() {
            public void onError(int code, String msg) {
                AppLogUtils.log(TAG,String.format("onError : code : %d, message:%s", code, msg));
                callLoadFail(new GMCustomAdError(code, msg));

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onError");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            public void onRequestResult(int adNumber) {
                AppLogUtils.log(TAG,String.format("onRequestResult : %d", adNumber));

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onRequestResult");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            public void onSplashScreenAdLoad(final KsSplashScreenAd ad) {
                AppLogUtils.log(TAG,"onSplashScreenAdLoad");
                mKsSplashScreenAd = ad;
                // 客户端竞价
                if (isClientBidding()) {
                    int ecpm = ad.getECPM();
                    callLoadSuccess(ecpm);

                    // 上报信息
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "KsSplashScreenAd_onRequestResult");
                    map.put("ad_platform", "kuaishou");
                    map.put("ad_unit_id", adUnitId);
                    map.put("ecpm", ecpm);
                    map.put("client_bidding", true);
                    TrackClient.getInstance().track(map);
                } else {
                    callLoadSuccess();
                    int ecpm = ad.getECPM();

                    // 上报信息
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "KsSplashScreenAd_onRequestResult");
                    map.put("ad_platform", "kuaishou");
                    map.put("ad_unit_id", adUnitId);
                    map.put("ecpm", ecpm);
                    map.put("client_bidding", false);
                    TrackClient.getInstance().track(map);
                }
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        // getView needs the Context saved in load; the listener maps show start, click, skip and
        // end to the mediation show, click, skip and dismiss notifications.
        View view = mKsSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG,"onAdClicked");
                callSplashAdClicked();

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onAdClicked");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdShowError(int code, String message) {
                // Show errors are only logged and tracked with their code and message; no
                // mediation notification is sent.
                AppLogUtils.log(TAG,String.format("onAdShowError : %d,%s", code, message));

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onAdShowError");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                map.put("ad_error_code", code);
                map.put("ad_error_message", message);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdShowEnd() {
                AppLogUtils.log(TAG,"onAdShowEnd");
                callSplashAdDismiss();

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onAdShowEnd");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdShowStart() {
                AppLogUtils.log(TAG,"onAdShowStart");
                callSplashAdShow();

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onAdShowStart");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onSkippedAd() {
                AppLogUtils.log(TAG,"onSkippedAd");
                callSplashAdSkip();

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onSkippedAd");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onDownloadTipsDialogShow() {
                // The three download-tips dialog callbacks only log and track; none has a
                // mediation counterpart.
                AppLogUtils.log(TAG,"onDownloadTipsDialogShow");
                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onDownloadTipsDialogShow");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                AppLogUtils.log(TAG,"onDownloadTipsDialogDismiss");
                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onDownloadTipsDialogDismiss");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                AppLogUtils.log(TAG,"onDownloadTipsDialogCancel");

                // 上报信息
                Map<String, Object> map = new HashMap<>();
                map.put("category", "KsSplashScreenAd_onDownloadTipsDialogCancel");
                map.put("ad_platform", "kuaishou");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }
        });
        // MATCH_PARENT in both directions makes the splash view fill the whole container.
        container.addView(view,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // bidding type 1 means client-side bidding
    public boolean isClientBidding() {
        // getBiddingType comes from the parent adapter; any value other than 1 takes the
        // non-bidding success path in load.
        return getBiddingType() == 1;
    }


    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraOffer) {
        // The parent implementation runs first, then the outcome and any extra offer entries are
        // logged.
        super.receiveBidResult(win, winPrice, loseReason, extraOffer);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d", win, winPrice, loseReason));
        // extraOffer is iterated only when non-null, and String.valueOf prints null values as
        // "null".
        if(extraOffer != null) {
            for(String key:extraOffer.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, String.valueOf(extraOffer.get(key))));
            }
        }

        if (win) {
            // The win price is cast to int, dropping any fraction, so 12.9 becomes 12; a losing
            // result leaves the ad untouched.
            mKsSplashScreenAd.setBidEcpm((int) winPrice);
        }
    }
}
