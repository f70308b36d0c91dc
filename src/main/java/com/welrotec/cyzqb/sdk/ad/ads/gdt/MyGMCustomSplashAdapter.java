/*
 * Wraps a GDT splash ad for GroMore in a fetch-then-show flow. load creates a SplashAD for the
 * configured slot and only fetches it; showAd later renders it into the container GroMore
 * supplies. The listener turns GDT's load, failure, exposure, click and dismiss events into the
 * matching GroMore calls. On load it records GDT's eCPM and, under client bidding, passes that
 * price on as the bid. The SplashAD field is shared by load, the listener, showAd and
 * receiveBidResult.
 */
package com.welrotec.cyzqb.sdk.ad.ads.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * GroMore SDK
 * 腾讯广点通广告（开屏），自定义adapter
 */
public class MyGMCustomSplashAdapter extends GMCustomSplashAdapter {
    private String AD_PLATFORM = "GDT";
    private static final String TAG = "MyGMCustomSplashAdapter";

    private int ecpm;
    private String adUnitId;
    /**
     * Holds the same slot id as adUnitId; this copy is the one passed to SplashAD.
     */
    private String adnNetworkSlotId;
    /**
     * Created in load; showAd and a winning receiveBidResult both depend on it.
     */
    private SplashAD splashAD;

    /**
     * Event map whose ecpm comes from the last load; ad_unit_id is included only when
     * StringUtils.isNull(adUnitId) is false.
     */
    private Map<String, Object> getBaseEvent(String category) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        map.put("ad_platform", AD_PLATFORM);
        map.put("ecpm", ecpm);
        map.put("client_bidding", isClientBidding());
        if (!StringUtils.isNull(adUnitId))
            map.put("ad_unit_id", adUnitId);
        return map;
    }

    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
        adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        adUnitId = adnNetworkSlotId;
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);

        splashAD = new SplashAD(context, adnNetworkSlotId, new SplashADListener() {

            @Override
            public void onADDismissed() {
                AppLogUtils.log(TAG, "onADDismissed");
                callSplashAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLogUtils.log(TAG, "onNoAD code : " + adError.getErrorCode() + " message : " + adError.getErrorMsg());
                // Reported as a load failure, with GDT's own code and message.
                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                // Presentation is only logged; the show is reported from onADExposure.
                AppLogUtils.log(TAG, "onADPresent");
            }

            @Override
            public void onADClicked() {
                AppLogUtils.log(TAG, "onADClicked");
                callSplashAdClicked();
            }

            @Override
            public void onADTick(long l) {
                // Countdown ticks are only logged.
                AppLogUtils.log(TAG, "onADTick");
            }

            /**
             * 广告曝光时调用
             */
            @Override
            public void onADExposure() {
                AppLogUtils.log(TAG, "onADExposure");
                // The show is reported once, on exposure.
                callSplashAdShow();
            }

            @Override
            public void onADLoaded(long l) {
                AppLogUtils.log(TAG, "onADLoaded");
                // Recorded before choosing the success call, so the field holds the price in both
                // bidding modes.
                ecpm = splashAD.getECPM();
                if (isClientBidding()) {
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
            }
        });
        // Loads without displaying anything; display waits for showAd.
        splashAD.fetchAdOnly();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Skipped silently when load has not run or the fetched ad is no longer valid.
        if (splashAD != null && splashAD.isValid()) {
            splashAD.showAd(viewGroup);
        }
    }

    /**
     * 客户竞价还是服务器竞价
     */
    public boolean isClientBidding() {
        // True only for bidding type 1.
        return getBiddingType() == 1;
    }

    /**
     * 客户竞价返回的竞价结果
     *
     * @param isWin            是否赢得竞价，true赢得，其他失败
     * @param winnerPrice      竞胜价格（最高出价）
     * @param loseReason       失败原因
     * @param adnNameForReport adn passback name
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> adnNameForReport) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, adnNameForReport);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, winnerPrice, loseReason));
        if (adnNameForReport != null) {
            for (String key : adnNameForReport.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, adnNameForReport.get(key).toString()));
            }
        }
        if (isWin) {
            // On a win, GDT gets the winning price as an int (88.6 becomes 88); a loss is only
            // passed to the base class and logged.
            splashAD.setBidECPM(Double.valueOf(winnerPrice).intValue());
        }
    }
}
