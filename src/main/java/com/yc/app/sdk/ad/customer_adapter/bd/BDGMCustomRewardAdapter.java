/*
 * Bridges a Baidu reward video ad into GroMore's custom reward adapter contract. load builds the
 * Baidu ad for the slot id from the service config with a single listener and starts the request.
 * That listener maps Baidu callbacks to GroMore call* notifications: load success or failure,
 * show, click, close, skip, completion and reward verification. Every callback is logged and its
 * event sent to TrackClient as a map carrying the shared adUnitId. showAd and receiveBidResult use
 * the ad that load created, so load must run first.
 */
package com.yc.app.sdk.ad.customer_adapter.bd;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

public class BDGMCustomRewardAdapter extends GMCustomRewardAdapter {


    private static final String TAG = "BDGMCustomRewardAdapter";
    private Context mContext;
    /**
     * Slot id from the service config. Each tracking map in the listener reads it.
     */
    private String adUnitId;

    /**
     * Created by each load call. showAd and receiveBidResult depend on it.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        mContext = context;
        adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        // The listener is passed to the constructor, so it is in place before load() at the end of
        // this method starts the request.
        mRewardVideoAd = new RewardVideoAd(context, adUnitId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AppLogUtils.log(TAG, "onAdShow");
                callRewardedAdShow();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onAdShow");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                callRewardClick();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onAdClick");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdClose(float v) {
                AppLogUtils.log(TAG, "onAdClose");
                // The float argument is not forwarded. GroMore is only told that the ad closed.
                callRewardedAdClosed();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onAdClose");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdFailed(String message) {
                AppLogUtils.log(TAG, "onAdFailed message  " + message);
                // Baidu's reward failure callback gives only a message, so -1 is used as the error
                // code. The tracking map carries no error fields.
                callLoadFail(new GMCustomAdError(-1, message));
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onAdFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged and tracked. GroMore is not notified of
                // them.
                AppLogUtils.log(TAG, "onVideoDownloadSuccess");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onVideoDownloadSuccess");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogUtils.log(TAG, "onVideoDownloadFailed");
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onVideoDownloadFailed");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void playCompletion() {
                AppLogUtils.log(TAG, "playCompletion");
                // Full playback is reported to GroMore as video completion. This is separate from
                // the reward verification below.
                callRewardVideoComplete();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_playCompletion");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onAdLoaded() {
                AppLogUtils.log(TAG, "onAdLoaded");
                // In client bidding the eCPM level goes to callLoadSuccess as an integer, with
                // null or empty mapped to "0". For example, "80" gives 80, and the raw value is
                // logged before the default is applied.
                if (isClientBidding()) {
                    String ecpmLevel = mRewardVideoAd.getECPMLevel();
                    AppLogUtils.log(TAG, "ecpmLevel: " + ecpmLevel);
                    if (ecpmLevel == null || "".equals(ecpmLevel)) {
                        ecpmLevel = "0";
                    }
                    callLoadSuccess(Integer.valueOf(ecpmLevel));
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "RewardVideoAd_onAdLoaded");
                    map.put("ad_platform", "baidu");
                    map.put("ad_unit_id", adUnitId);
                    map.put("ecpm", ecpmLevel);
                    map.put("client_bidding", true);
                    TrackClient.getInstance().track(map);
                } else {
                    // Without client bidding no price is passed. The level is read only for the
                    // tracking map.
                    callLoadSuccess();
                    String ecpmLevel = mRewardVideoAd.getECPMLevel();
                    if (ecpmLevel == null || "".equals(ecpmLevel)) {
                        ecpmLevel = "0";
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "RewardVideoAd_onAdLoaded");
                    map.put("ad_platform", "baidu");
                    map.put("ad_unit_id", adUnitId);
                    map.put("ecpm", ecpmLevel);
                    map.put("client_bidding", false);
                    TrackClient.getInstance().track(map);
                }
            }

            @Override
            public void onAdSkip(float v) {
                AppLogUtils.log(TAG, "onAdSkip");
                // The float argument is dropped. GroMore is only told that the video was skipped.
                callRewardSkippedVideo();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onAdSkip");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                AppLogUtils.log(TAG, "onRewardVerify");
                // Only the verify flag carries information. The amount is 0 and the name and
                // custom data are null, so GroMore consumers cannot read reward details from this
                // item.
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
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAd_onRewardVerify");
                map.put("ad_platform", "baidu");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }
        });

        // Starts the request. Its outcomes come back through the listener given to the
        // constructor.
        mRewardVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // Shows the ad that load created. GroMore learns of the display through onAdShow.
        mRewardVideoAd.show();
    }


    /**
     * True only when the base class bidding type equals 1. onAdLoaded uses it to decide whether a
     * price accompanies load success.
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
        // Base handling runs first. The outcome is then logged and relayed to Baidu.
        super.receiveBidResult(win, winPrice, loseReason, extraOptions);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", win, winPrice, loseReason));
        if (extraOptions != null && !extraOptions.isEmpty()) {
            for (String key : extraOptions.keySet()) {
                // Logs each extra option. A null or empty map is skipped entirely.
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extraOptions.get(key).toString()));
            }
        }
        if (win) {
            // The win price goes as Double's string form, so 7.0 becomes "7.0".
            mRewardVideoAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            // A loss sends only the reason code as text, so 3 becomes "3".
            mRewardVideoAd.biddingFail(String.valueOf(loseReason));
        }
    }
}
