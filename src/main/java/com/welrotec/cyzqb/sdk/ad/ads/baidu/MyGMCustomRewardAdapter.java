/*
 * Adapts a Baidu rewarded video ad to the GM custom reward adapter, turning Baidu callbacks into
 * the base class call* notifications. load builds one RewardVideoAd for the slot id from the
 * service config, attaches a listener, and starts loading. showAd later plays that same instance,
 * and receiveBidResult passes the bidding outcome back to it. The rewardVideoAd field is the only
 * shared state, so load has to run before showAd or receiveBidResult.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.app.Activity;
import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Map;

public class MyGMCustomRewardAdapter extends GMCustomRewardAdapter {

    private static final String TAG = "MyGMCustomRewardAdapter";

    /**
     * Each load call replaces this with a new instance, and showAd and receiveBidResult act on
     * whichever instance the latest load built.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);

        // The listener's callbacks read the ad back through this field, so onAdLoaded gets the
        // eCPM level of the instance assigned here.
        rewardVideoAd = new RewardVideoAd(context, adnNetworkSlotId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                AppLogUtils.log(TAG, "onAdShow");
                callRewardedAdShow();
            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                callRewardClick();
            }

            @Override
            public void onAdClose(float v) {
                AppLogUtils.log(TAG, "onAdClose");
                callRewardedAdClosed();
            }

            @Override
            public void onAdFailed(String message) {
                AppLogUtils.log(TAG, "onAdFailed");
                // Every Baidu failure is reported as a load failure with code -1 and Baidu's
                // message text.
                callLoadFail(new GMCustomAdError(-1, message));
            }

            // Download success, download failure and play completion are only logged; the
            // mediation layer hears nothing about them.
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
            public void onAdLoaded() {
                AppLogUtils.log(TAG, "onAdLoaded");

                String eCPMLevel = rewardVideoAd.getECPMLevel();
                // When StringUtils.isNull reports the level missing, it falls back to "0". Under
                // client bidding that gives callLoadSuccess(0), and a level of "150" bids 150.
                String ecpmLevel = StringUtils.isNull(eCPMLevel) ? "0" : eCPMLevel;
                if (isClientBidding()) {
                    callLoadSuccess(Integer.valueOf(ecpmLevel));
                } else {
                    // Without client bidding, success is reported with no price.
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLogUtils.log(TAG, "onAdSkip");
                callRewardSkippedVideo();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                AppLogUtils.log(TAG, "onRewardVerify");
                // Only the verification flag is passed on; the amount is always 0, and the name
                // and custom data are null.
                callRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return rewardVerify;
                    }

                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }
        });
        rewardVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad was loaded or Baidu reports it not ready, nothing is shown and no callback
        // fires.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
    }

    public boolean isClientBidding() {
        // Client bidding holds only when the base class bidding type equals 1. Any other value
        // takes the no-price path in onAdLoaded.
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base class handles the result first; after that the outcome and every extra entry
        // are logged before Baidu is told.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);
        AppLogUtils.log(TAG, String.format("是否成功:%b 价格:%f 失败原因:%d", isWin, winPrice, loseReason));
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }

        // 对接百度
        if (isWin) {
            // A win sends the clearing price as Double text, so 12.5 becomes "12.5". A loss sends
            // the lose reason code as text, so 2 becomes "2". Both need load to have set
            // rewardVideoAd.
            rewardVideoAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            rewardVideoAd.biddingFail(String.valueOf(loseReason));
        }
    }

}
