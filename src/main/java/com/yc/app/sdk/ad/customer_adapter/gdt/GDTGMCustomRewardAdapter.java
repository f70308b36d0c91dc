/*
 * Bridges a rewarded-video ad from the gdt network SDK into the mediation framework as a custom
 * reward adapter. load creates a RewardVideoAD for the configured slot id, tracks a
 * RewardVideoAD_loadAD event and then starts the request. Its listener forwards load, cache,
 * exposure, reward, click, completion, close and error events to the inherited call* reporters and
 * tracks each one through TrackClient. showAd and receiveBidResult use the ad object that load
 * created, so load must come first. When the bidding type is 1, the ad's eCPM goes out with the
 * load success, and a winning price is written back to the ad as an int.
 */
package com.yc.app.sdk.ad.customer_adapter.gdt;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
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

public class GDTGMCustomRewardAdapter extends GMCustomRewardAdapter {
    private static final String TAG = "GDTGMCustomRewardAdapter";
    /**
     * Slot id from the service config, attached to every tracking map as ad_unit_id.
     */
    private String adUnitId;
    private Context mContext;
    /**
     * Null until load runs; it is read by showAd, by receiveBidResult and by the eCPM lookup in
     * onADLoad.
     */
    private RewardVideoAD mRewardVideoAD;


    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, final GMCustomServiceConfig gmCustomServiceConfig) {
        adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();
        // The context parameter goes to the ad as it is, with no Activity cast, unlike the
        // interstitial adapter.
        mRewardVideoAD = new RewardVideoAD(context, adUnitId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AppLogUtils.log(TAG, "onADLoad");

                // The eCPM is tracked in both branches but passed to callLoadSuccess only under
                // client bidding. The two maps differ only in the client_bidding flag.
                int ecpm = mRewardVideoAD.getECPM();

                if (isClientBidding()) {
                    callLoadSuccess(ecpm);
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "RewardVideoAD_onADLoad");
                    map.put("ad_platform", "gdt");
                    map.put("ad_unit_id", adUnitId);
                    map.put("ecpm", ecpm);
                    map.put("client_bidding", true);
                    TrackClient.getInstance().track(map);
                } else {
                    callLoadSuccess();
                    Map<String, Object> map = new HashMap<>();
                    map.put("category", "RewardVideoAD_onADLoad");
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
                // The cache event is forwarded before tracking, and its map carries no eCPM or
                // bidding flag.
                callAdVideoCache();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAD_onVideoCached");
                map.put("ad_platform", "gdt");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADShow() {
                AppLogUtils.log(TAG, "onADShow");
                // Only tracked; the framework learns of the show from onADExpose through
                // callRewardedAdShow.
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAD_onADShow");
                map.put("ad_platform", "gdt");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onADExpose() {

                AppLogUtils.log(TAG, "onADExpose");
                // Exposure is the point at which the framework is told the rewarded ad was shown.
                callRewardedAdShow();
                Map<String, Object> map = new HashMap<>();
                map.put("category", "RewardVideoAD_onADExpose");
                map.put("ad_platform", "gdt");
                map.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(map);
            }

            @Override
            public void onReward(Map<String, Object> map) {

                AppLogUtils.log(TAG, "onReward");
                // Only the keys of the network's reward map are logged. No value from it reaches
                // the framework or the tracking map.
                if (map != null) {
                    Iterator iterator = map.keySet().iterator();
                    while (iterator.hasNext()) {
                        AppLogUtils.log(TAG, "key : " + iterator.next());

                    }
                }

                // The reward is always reported as verified, with amount 0 and a null name and
                // custom data, whatever the network sent.
                callRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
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
                Map<String,Object> mp = new HashMap<>();
                mp.put("category","RewardVideoAD_onReward");
                mp.put("ad_platform","gdt");
                mp.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(mp);
            }

            @Override
            public void onADClick() {
                AppLogUtils.log(TAG, "onADClick");
                callRewardClick();
                Map<String,Object> mp = new HashMap<>();
                mp.put("category","RewardVideoAD_onADClick");
                mp.put("ad_platform","gdt");
                mp.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(mp);
            }

            @Override
            public void onVideoComplete() {
                AppLogUtils.log(TAG, "onVideoComplete");
                // Completion is forwarded to the framework before it is tracked.
                callRewardVideoComplete();
                Map<String,Object> mp = new HashMap<>();
                mp.put("category","RewardVideoAD_onVideoComplete");
                mp.put("ad_platform","gdt");
                mp.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(mp);
            }

            @Override
            public void onADClose() {
                AppLogUtils.log(TAG, "onADClose");
                // Close is forwarded, then tracked; the ad object is left in the field.
                callRewardedAdClosed();
                Map<String,Object> mp = new HashMap<>();
                mp.put("category","RewardVideoAD_onADClose");
                mp.put("ad_platform","gdt");
                mp.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(mp);
            }

            @Override
            public void onError(AdError adError) {
                AppLogUtils.log(TAG, String.format("onError code : %d, message : %s ", adError.getErrorCode(), adError.getErrorMsg()));
                // The network's error code and message become the mediation load failure
                // unchanged, and the same pair is tracked.
                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                Map<String,Object> mp = new HashMap<>();
                mp.put("category","RewardVideoAD_onError");
                mp.put("ad_platform","gdt");
                mp.put("ad_unit_id",adUnitId);
                mp.put("ad_error_code",adError.getErrorCode());
                mp.put("ad_error_message",adError.getErrorMsg());
                TrackClient.getInstance().track(mp);
            }
        });

        // The load request is tracked before loadAD starts it, so this event is recorded ahead of
        // any event from the listener for the same request.
        Map<String,Object> mp = new HashMap<>();
        mp.put("category","RewardVideoAD_loadAD");
        mp.put("ad_platform","gdt");
        mp.put("ad_unit_id",adUnitId);
        TrackClient.getInstance().track(mp);
        mRewardVideoAD.loadAD();

    }

    @Override
    public void showAd(Activity activity) {
        AppLogUtils.log(TAG, "showAd");
        // Requires that load has already created the ad object on this instance.
        mRewardVideoAD.showAD(activity);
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
        // The base implementation runs before logging, and each ext value is logged through
        // toString.
        super.receiveBidResult(isWin, price, loseReason, ext);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, price, loseReason));
        if (ext != null) {
            for (String key : ext.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, ext.get(key).toString()));
            }
        }
        if (isWin) {
            // Only a win reaches the ad, and intValue truncates the price, so 88.6 becomes 88.
            // loseReason is logged but never passed on.
            mRewardVideoAD.setBidECPM(Double.valueOf(price).intValue());
        }
    }
}
