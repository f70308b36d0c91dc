/*
 * Connects a Baidu splash ad to the custom splash adapter base class. load creates a SplashAd for
 * the configured slot and starts fetching it. Its SplashInteractionListener turns Baidu events
 * into the base-class calls callLoadSuccess, callLoadFail, callSplashAdShow, callSplashAdClicked
 * and callSplashAdDismiss. showAd attaches a download-dialog listener and displays the fetched ad
 * in the given container, and receiveBidResult reports client-bidding outcomes back to Baidu.
 * Every listener callback except onAdCacheFailed, and showAd itself, also sends TrackClient a
 * fresh map holding a category, the platform and the ad unit id. load must run first, because it
 * sets mSplashAd and adUnitId, which the other methods read.
 */
package com.yc.app.sdk.ad.customer_adapter.bd;

import android.content.Context;
import android.view.ViewGroup;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度 穿山甲 addapter
 */
public class BDGMCustomSplashAdapter extends GMCustomSplashAdapter {

    private final static String TAG = "BDGMCustomSplashAdapter";
    /**
     * Created in load and used again by showAd and receiveBidResult, so calling either of those
     * before load throws a NullPointerException.
     */
    private SplashAd mSplashAd;
    private Context mContext;
    /**
     * Slot id taken from the service config in load. It is added to every tracking event,
     * including the ones sent from showAd.
     */
    private String adUnitId;

    /**
     * 加载开屏广告
     * @param context
     * @param gmAdSlotSplash 穿山甲平台侧广告位的信息
     * @param gmCustomServiceConfig 开发者后台配置的adapter信息和价格等信息
     */
    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {

        AppLogUtils.log(TAG, "load");
        this.mContext = context;
        // The slot id configured for this adapter in the service config is what Baidu receives as
        // the ad slot.
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        this.adUnitId = adnNetworkSlotId;
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);
        // Building the SplashAd only registers this listener; nothing is fetched until load() is
        // called at the end of this method.
        mSplashAd = new SplashAd(context, adnNetworkSlotId, new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                AppLogUtils.log(TAG, "onAdDismissed");
                //---开屏广告结束，可回调给SDK -----
                callSplashAdDismiss();

                // The base-class callback runs before tracking, so the dismissal is reported to
                // the adapter framework even if tracking fails afterwards.
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onAdDismissed");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdPresent() {
                AppLogUtils.log(TAG, "onAdPresent");
                //---开屏广告展示成功，可回调给SDK -----
                callSplashAdShow();

                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onAdPresent");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                //--开屏广告点击回调，可回调给SDK ----
                callSplashAdClicked();

                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onAdClick");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page has no base-class callback; it is only logged and
                // tracked.
                AppLogUtils.log(TAG, "onLpClosed");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onLpClosed");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdCacheFailed() {
                // A cache failure is only logged. It is neither tracked nor turned into
                // callLoadFail, so the load result still comes from onADLoaded or onAdFailed.
                AppLogUtils.log(TAG, "onAdCacheFailed");
            }

            @Override
            public void onADLoaded() {
                AppLogUtils.log(TAG, "onADLoaded");
                //---开屏广告拉取成功，可通过SDK 进行调用展示 ---
                if (isClientBidding()) {
                    //--客户端bidding类广告通过callLoadSuccess回传ecpm-
                    String ecpmLevel = mSplashAd.getECPMLevel();
                    // getECPMLevel returns a string, so null is replaced by "0.0D", which
                    // Double.valueOf accepts as 0.0 because a trailing D suffix is allowed. For
                    // example, a level of "120" is reported as 120.0. A non-numeric level makes
                    // Double.valueOf throw NumberFormatException before callLoadSuccess is
                    // reached.
                    if (ecpmLevel == null) ecpmLevel = "0.0D";
                    callLoadSuccess(Double.valueOf(ecpmLevel));

                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "SplashAd_onADLoaded");
                    values.put("ad_platform", "baidu");
                    values.put("ad_unit_id", adUnitId);
                    // The tracked ecpm is the raw string, not the parsed double given to
                    // callLoadSuccess.
                    values.put("ecpm", ecpmLevel);
                    values.put("client_bidding", true);

                    TrackClient.getInstance().track(values);

                } else {
                    //--非bidding类广告调用callLoadSuccess 告知SDK广告加载成功-
                    callLoadSuccess();
                    // Non-bidding success carries no price; the ECPM level is read only so the
                    // tracking event can record it.
                    String ecpmLevel = mSplashAd.getECPMLevel();
                    if (ecpmLevel == null) ecpmLevel = "0.0D";

                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "SplashAd_onADLoaded");
                    values.put("ad_platform", "baidu");
                    values.put("ad_unit_id", adUnitId);

                    values.put("ecpm", ecpmLevel);
                    values.put("client_bidding", false);
                    TrackClient.getInstance().track(values);
                }
            }

            @Override
            public void onAdCacheSuccess() {
                AppLogUtils.log(TAG, "onAdCacheSuccess");
                // Load success was reported from onADLoaded; this callback is only tracked.
                if (isClientBidding()) {
                    // The two branches differ only in the client_bidding flag they record.
                    String ecpmLevel = mSplashAd.getECPMLevel();
                    // Same null fallback as in onADLoaded.
                    if (ecpmLevel == null) ecpmLevel = "0.0D";
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "SplashAd_onAdCacheSuccess");
                    values.put("ad_platform", "baidu");
                    values.put("ad_unit_id", adUnitId);

                    values.put("ecpm", ecpmLevel);
                    values.put("client_bidding", true);
                    TrackClient.getInstance().track(values);
                } else {
                    String ecpmLevel = mSplashAd.getECPMLevel();
                    if (ecpmLevel == null) ecpmLevel = "0.0D";
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "SplashAd_onAdCacheSuccess");
                    values.put("ad_platform", "baidu");
                    values.put("ad_unit_id", adUnitId);

                    values.put("ecpm", ecpmLevel);
                    values.put("client_bidding", false);
                    TrackClient.getInstance().track(values);
                }
            }

            @Override
            public void onAdFailed(String message) {
                // The Baidu callback supplies only a message, so a fixed code of -1 is used. Load
                // failures and display failures both end up in callLoadFail.
                AppLogUtils.log(TAG, "onAdFailed" + message);
                //---开屏广告拉取或者展示失败，通过callLoadFail回调给SDK ---
                callLoadFail(new GMCustomAdError(-1, message));


                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onAdFailed");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                values.put("ad_error_message", message);
                TrackClient.getInstance().track(values);
            }
        });
        // Starts the fetch; the result comes back through the listener above.
        mSplashAd.load();
    }

    /**
     * 展示开屏广告
     * @param viewGroup
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        //-----当前开屏出现下载弹窗------
        mSplashAd.setDownloadDialogListener(new SplashAd.SplashAdDownloadDialogListener() {
            // This listener is registered before show is called, so download, privacy and
            // permission pages opened from the displayed splash are all tracked. None of its six
            // callbacks calls the base class.
            @Override
            public void adDownloadWindowShow() {
                //点击APP下载类型广告，当前开屏出现下载弹窗
                AppLogUtils.log(TAG, "adDownloadWindowShow");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_adDownloadWindowShow");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void adDownloadWindowClose() {
                //当前开屏下载弹窗被关闭
                AppLogUtils.log(TAG, "adDownloadWindowClose");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_adDownloadWindowClose");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADPrivacyLpShow() {
                //-----当前广告落地页详情页的效果应用权限隐私协议页面拉起------
                AppLogUtils.log(TAG, "onADPrivacyLpShow");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onADPrivacyLpShow");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADPrivacyLpClose() {
                //-----当前广告落地页详情页的效果应用权限隐私协议页面关闭------
                AppLogUtils.log(TAG, "onADPrivacyLpClose");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onADPrivacyLpClose");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADPermissionShow() {
                //-----当前广告落地页详情页的效果应用权限说明页面拉起------
                AppLogUtils.log(TAG, "onADPermissionShow");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onADPermissionShow");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }

            @Override
            public void onADPermissionClose() {
                //-----当前广告落地页详情页的效果应用权限说明页面关闭------
                AppLogUtils.log(TAG, "onADPermissionClose");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "SplashAd_onADPermissionClose");
                values.put("ad_platform", "baidu");
                values.put("ad_unit_id", adUnitId);

                TrackClient.getInstance().track(values);
            }
        });

        // The "SplashAd_load" event is sent here, at display time just before show, not from load.
        Map<String, Object> values = new HashMap<>();
        values.put("category", "SplashAd_load");
        values.put("ad_platform", "baidu");
        values.put("ad_unit_id", adUnitId);

        TrackClient.getInstance().track(values);

        // Renders into the caller's container; display, click and dismissal are reported through
        // the listener set in load.
        mSplashAd.show(viewGroup);
    }

    /**
     * 是否客户端竞价，true-是；false-否
     * @return boolean
     */
    public boolean isClientBidding() {
        //---竞价类型为1时表示Client Bidding---
        return getBiddingType() == 1;
    }

    /**
     * 处理Client Bidding竞价结果回传
     * @param isWin 本次竞价是否赢得了竞争，true代表本次竞价是竞胜，false代表本次竞价是竞败
     * @param winPrice 本次竞价的价格
     * @param loseReason 如果本次竞价失败，表示竞败原因
     * @param extra 其它扩展数据
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base class handles the result first, then Baidu is notified below.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, winPrice, loseReason));
        if (extra != null) {
            for (String key : extra.keySet()) {
                // Each extra entry is logged as a key/value pair using its toString form.
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }
        //-- 将竞价结果通知百度SDK --
        if (isWin) {
            // The winning price is sent as a decimal string, for example 15.5 becomes "15.5" and
            // 20 becomes "20.0".
            mSplashAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            // The loss reason code is sent as its decimal string, for example 2 becomes "2".
            mSplashAd.biddingFail(String.valueOf(loseReason));
        }
    }

}
