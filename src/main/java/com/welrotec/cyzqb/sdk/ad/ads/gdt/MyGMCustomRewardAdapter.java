/*
 * Loads and shows a GDT rewarded video for GroMore. load creates a RewardVideoAD for the
 * configured slot and starts loading. Its listener turns GDT events into GroMore calls for load
 * success or failure, video cached, show, reward, click, completion and close. The RewardVideoAD
 * is kept in a field shared by the listener, showAd and receiveBidResult, so load must run before
 * showAd can show anything and before a winning bid result can be passed on.
 */
package com.welrotec.cyzqb.sdk.ad.ads.gdt;

import android.app.Activity;
import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * GroMore SDK
 * 腾讯广点通广告（激励），自定义adapter
 */
public class MyGMCustomRewardAdapter extends GMCustomRewardAdapter {
    /**
     * Platform tag used by getBaseEvent.
     */
    private String AD_PLATFORM = "GDT";
    private static final String TAG = "MyGMCustomRewardAdapter";

    /**
     * Filled from GDT's eCPM when the ad loads; it is an int, so it holds a whole number.
     */
    private int ecpm;
    private String adUnitId;
    /**
     * Created in load, then read by the listener, showAd and receiveBidResult.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Event map whose ecpm comes from the last load; ad_unit_id is added only when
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

    /**
     * 加载激励视频广告
     */
    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        // Runs on the caller's thread, unlike the native adapter, which loads on a pool thread.
        adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG, "adUnitId:" + adUnitId);

        rewardVideoAD = new RewardVideoAD(context, adUnitId, new RewardVideoADListener() {


            @Override
            public void onADLoad() {
                AppLogUtils.log(TAG, "onADLoad");
                // Assigned before the branch, so the field holds the price in both bidding modes.
                ecpm = rewardVideoAD.getECPM();
                if (isClientBidding()) {
                    // Client bidding passes the eCPM as this ad's bid; otherwise the success call
                    // carries no price.
                    callLoadSuccess(ecpm);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                AppLogUtils.log(TAG, "onVideoCached");
                // Cache completion is reported separately from load success.
                callAdVideoCache();
            }

            @Override
            public void onADShow() {
                AppLogUtils.log(TAG, "onADShow");
            }

            @Override
            public void onADExpose() {
                AppLogUtils.log(TAG, "onADExpose");
                // The show is reported once, on exposure.
                callRewardedAdShow();

            }

            @Override
            public void onReward(Map<String, Object> map) {
                AppLogUtils.log(TAG, "onReward");
                if (map != null) {
                    // Keys are only logged; the values are never read.
                    Iterator iter = map.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        AppLogUtils.log(TAG, "key : " + key);
                    }
                }

                // GDT calls onReward only once the reward is granted, so it is reported as verified,
                // with a null name, an amount of 0 and no custom data, whatever the map contained.
                callRewardVerify(new RewardItem() {
                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }

            @Override
            public void onADClick() {
                AppLogUtils.log(TAG, "onADClick");
                callRewardClick();
            }

            @Override
            public void onVideoComplete() {
                AppLogUtils.log(TAG, "onVideoComplete");
                callRewardVideoComplete();
            }

            @Override
            public void onADClose() {
                AppLogUtils.log(TAG, "onADClose");
                callRewardedAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                AppLogUtils.log(TAG, String.format("onError code : %d, message : %s ", adError.getErrorCode(), adError.getErrorMsg()));
                // Every GDT error is reported as a load failure, with GDT's own code and message.
                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing when load has not run or GDT says the ad is no longer valid, and no
        // callback reports that case.
        if (rewardVideoAD != null && rewardVideoAD.isValid()) {
            rewardVideoAD.showAD(activity);
        }
    }

    /**
     * 客户竞价还是服务器竞价
     */
    public boolean isClientBidding() {
        // True only for bidding type 1; it decides whether load success carries a price.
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
            // Only a win goes back to GDT, as the winning price truncated to an int (123.9 becomes
            // 123); rewardVideoAD is used without a null check, so this needs an earlier load.
            rewardVideoAD.setBidECPM(Double.valueOf(winnerPrice).intValue());
        }
    }
}
