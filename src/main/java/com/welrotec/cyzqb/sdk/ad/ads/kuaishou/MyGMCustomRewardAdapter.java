/*
 * Bridges GroMore rewarded video requests to the Kuaishou SDK. load parses the slot id into a
 * Kuaishou scene id, requests rewarded videos, keeps the first ad and reports success, with its
 * eCPM as the bid under client bidding, then reports caching when the video is stored. showAd sets
 * a listener that maps click, close, error, completion, skip, start and reward verification to
 * GroMore callbacks and plays the ad in portrait. receiveBidResult and showAd both use the stored
 * ad, so a successful load must come first.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class MyGMCustomRewardAdapter extends GMCustomRewardAdapter {
    private static final String TAG = "MyGMCustomRewardAdapter";
    /**
     * Set only when onRewardVideoResult gets a non-empty list; read by showAd and
     * receiveBidResult.
     */
    private KsRewardVideoAd ksRewardVideoAd;

    @Override
    public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : "+adnNetworkSlotId);
        // A null slot id fails the load at once.
        if(adnNetworkSlotId == null){
            callLoadFail(new GMCustomAdError(-1, "adnNetworkSlotId is null"));
            return;
        }
        // Parsed as a decimal long, e.g. "31415" gives 31415L; a non-numeric id throws
        // NumberFormatException out of load.
        long adSid = Long.valueOf(adnNetworkSlotId);
        KsAdSDK.getLoadManager()
                .loadRewardVideoAd(new KsScene.Builder(adSid).build(), new KsLoadManager.RewardVideoAdListener() {
                    /*
                    视频素材缓存失败回调
                     */
                    @Override
                    public void onError(int code, String msg) {
                        AppLogUtils.log(TAG,String.format("onError  code:%d , message:%s",code,msg));
                        callLoadFail(new GMCustomAdError(code, msg));
                    }

                    /*
                    激励视频广告资源请求成功，需要调用show方法来展示视频广告
                     */
                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                        // A null or empty list reports neither success nor failure; only the first
                        // ad of several is kept.
                        if(list!=null && list.size() > 0){
                            ksRewardVideoAd = list.get(0);
                            int ecpm = ksRewardVideoAd.getECPM();//竞价的成功必须要上报
                            // Under client bidding the eCPM is sent as this network's bid;
                            // otherwise success carries no price.
                            if (isClientBidding()) {
                                callLoadSuccess(ecpm);
                            } else {
                                callLoadSuccess();
                            }
                        }
                    }

                    /*
                    激励视频广告缓存资源请求成功，需要调用show方法来展示视频广告
                     */
                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                        // The load and its price were reported from onRewardVideoResult; this
                        // only tells that the video is cached.
                        callAdVideoCache();
                    }

                });

    }

    @Override
    public void showAd(Activity ac) {
        // Show, close and reward are handed on to GroMore; the player keeps its default style.
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                callRewardClick();
            }

            @Override
            public void onPageDismiss() {
                callRewardedAdClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The SDK's error code and extra value are dropped; GroMore only learns that
                // playback failed.
                callRewardVideoError();
            }

            @Override
            public void onVideoPlayEnd() {
                callRewardVideoComplete();
            }

            // A skip is reported as skipped; the play duration handed in by the SDK is not passed
            // on.
            @Override
            public void onVideoSkipToEnd(long playDuration) {
                callRewardSkippedVideo();
            }

            @Override
            public void onVideoPlayStart() {
                callRewardedAdShow();
            }

            // Each SDK reward verification becomes one GroMore reward report.
            @Override
            public void onRewardVerify() {
                // The reward item always reports verified, with amount 0, an empty name and null
                // custom data, so GroMore receives no amount or name from here.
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
                        return "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }

            // Step and extra rewards are ignored; only onRewardVerify reports a reward.
            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
            }
        });
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // Plays in portrait, since landscape is turned off in the play config above.
        ksRewardVideoAd.showRewardVideoAd(ac,playConfig);
    }

    // bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraInfo) {
        super.receiveBidResult(win, winPrice, loseReason, extraInfo);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d",win,winPrice,loseReason));

        if (extraInfo != null) {
            for (String key : extraInfo.keySet()) {
                AppLogUtils.log(TAG,String.format("key : %s, value : %s",key,extraInfo.get(key).toString()));
            }
        }

        if (win) {
            // The winning price is truncated to int on the stored ad, e.g. 88.4 becomes 88; losses
            // change nothing.
            ksRewardVideoAd.setBidEcpm((int) winPrice);
        }
    }
}
