/*
 * Adapts a KsFullScreenVideoAd to the GMCustomFullVideoAdapter contract. load turns the configured
 * slot id into a KsScene and requests ads from KsAdSDK's load manager. The first ad of a result
 * list is kept in mKsFullScreenVideoAd, and load success or failure is reported to the base class.
 * showAd relies on that stored ad: it attaches an interaction listener that forwards click, play
 * start, play end, skip and close, then plays the ad. Load and interaction events are also sent to
 * TrackClient with ad_platform kuaishou and the slot id.
 */
package com.yc.app.sdk.ad.customer_adapter.ks;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSGMCustomFullVideoAdapter extends GMCustomFullVideoAdapter {
    private static final String TAG = "KSGMCustomFullVideoAdap";
    /**
     * Set by both load callbacks from the first ad of their lists, so whichever callback ran last
     * decides the ad that showAd plays and receiveBidResult prices.
     */
    private KsFullScreenVideoAd mKsFullScreenVideoAd;
    /**
     * Numeric form of adUnitId, because KsScene.Builder takes a long.
     */
    private long id;
    private Context mContext;
    private String adUnitId;

    @Override
    public void load(Context context, GMAdSlotFullVideo adSlot, GMCustomServiceConfig serviceConfig) {
        this.mContext = context;
        adUnitId = serviceConfig.getADNNetworkSlotId();
        // The slot id must be a decimal number in long range; otherwise Long.valueOf throws
        // NumberFormatException here and no request is sent.
        id = Long.valueOf(adUnitId);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(id).build(),
                new KsLoadManager.FullScreenVideoAdListener() {
                    // Load errors go to callLoadFail with the SDK's code and message, and both are
                    // tracked.
                    @Override
                    public void onError(int code, String msg) {
                        AppLogUtils.log(TAG,String.format("onError :code  %d , message : %s",code,msg));
                        callLoadFail(new GMCustomAdError(code,msg));
                        Map<String,Object> track = new HashMap<>();
                        track.put("category","KsFullScreenVideoAd_onError");
                        track.put("ad_platform","kuaishou");
                        track.put("ad_unit_id",adUnitId);
                        track.put("ad_error_code",code);
                        track.put("ad_error_message",msg);
                        TrackClient.getInstance().track(track);
                    }

                    @Override
                    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                        AppLogUtils.log(TAG,"onFullScreenVideoResult");
                        // Takes only the first ad; an empty list is reported as a load failure.
                        if (list == null || list.isEmpty()) {
                            callLoadFail(new GMCustomAdError(0,"no ad"));
                            return;
                        }
                        mKsFullScreenVideoAd = list.get(0);
                        // Under client bidding, the ad's ECPM is passed to callLoadSuccess so the
                        // mediation layer can weigh this bid; otherwise the no-argument
                        // callLoadSuccess is used and the ECPM is only tracked. Only these lines
                        // report success, so a load is marked ready from this callback alone.
                        if (isClientBidding()){
                            int ecpm = mKsFullScreenVideoAd.getECPM();
                            callLoadSuccess(ecpm);
                            Map<String,Object> track = new HashMap<>();
                            track.put("category","KsFullScreenVideoAd_onFullScreenVideoResult");
                            track.put("ad_platform","kuaishou");
                            track.put("ad_unit_id",adUnitId);
                            track.put("ecpm",ecpm);
                            track.put("client_bidding",true);
                            TrackClient.getInstance().track(track);
                        }else {
                            callLoadSuccess();
                            int ecpm = mKsFullScreenVideoAd.getECPM();
                            Map<String,Object> track = new HashMap<>();
                            track.put("category","KsFullScreenVideoAd_onFullScreenVideoResult");
                            track.put("ad_platform","kuaishou");
                            track.put("ad_unit_id",adUnitId);
                            track.put("ecpm",ecpm);
                            track.put("client_bidding",false);
                            TrackClient.getInstance().track(track);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                        AppLogUtils.log(TAG,"onFullScreenVideoAdLoad");
                        // Same empty-list rule as above; success was already reported from
                        // onFullScreenVideoResult, so this callback is only tracked.
                        if (list == null || list.isEmpty()) {
                            callLoadFail(new GMCustomAdError(0,"no ad"));
                            return;
                        }
                        // Reassigning here replaces the ad stored by onFullScreenVideoResult with
                        // the first ad of this list. The two branches below differ only in the
                        // client_bidding flag they track.
                        mKsFullScreenVideoAd = list.get(0);
                        if (isClientBidding()){
                            int ecpm = mKsFullScreenVideoAd.getECPM();
                            Map<String,Object> track = new HashMap<>();
                            track.put("category","KsFullScreenVideoAd_onFullScreenVideoAdLoad");
                            track.put("ad_platform","kuaishou");
                            track.put("ad_unit_id",adUnitId);
                            track.put("ecpm",ecpm);
                            track.put("client_bidding",true);
                            TrackClient.getInstance().track(track);
                        }else {
                            int ecpm = mKsFullScreenVideoAd.getECPM();
                            Map<String,Object> track = new HashMap<>();
                            track.put("category","KsFullScreenVideoAd_onFullScreenVideoAdLoad");
                            track.put("ad_platform","kuaishou");
                            track.put("ad_unit_id",adUnitId);
                            track.put("ecpm",ecpm);
                            track.put("client_bidding",false);
                            TrackClient.getInstance().track(track);
                        }
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // The listener is attached before playback is started below. Its events map to one
        // base-class call each: click to callFullVideoAdClick, page dismiss to
        // callFullVideoAdClosed, play end to callFullVideoComplete, play start to
        // callFullVideoAdShow and skip to callFullVideoSkippedVideo. Each is also tracked.
        mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG,"onAdClicked");
                callFullVideoAdClick();
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onAdClicked");
                track.put("ad_platform","kuaishou");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // Closing the ad page is what the base class receives as the ad being closed.
            @Override
            public void onPageDismiss() {
                AppLogUtils.log(TAG,"onPageDismiss");
                callFullVideoAdClosed();
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onPageDismiss");
                track.put("ad_platform","kuaishou");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // Play errors are only logged and tracked with their code and extra value; the base
            // class gets no call for them.
            @Override
            public void onVideoPlayError(int code, int extra) {
                AppLogUtils.log(TAG,String.format("onVideoPlayError code:%d , extra:%d",code,extra));
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onVideoPlayError");
                track.put("ad_platform","kuaishou");
                track.put("ad_error_code",code);
                track.put("ad_unit_id",adUnitId);
                track.put("ad_error_extra",extra);
                TrackClient.getInstance().track(track);
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogUtils.log(TAG,"onVideoPlayEnd");
                callFullVideoComplete();
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onVideoPlayEnd");
                track.put("ad_platform","kuaishou");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // Playback start, not load, is what the base class counts as the ad being shown.
            @Override
            public void onVideoPlayStart() {
                AppLogUtils.log(TAG,"onVideoPlayStart");
                callFullVideoAdShow();
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onVideoPlayStart");
                track.put("ad_platform","kuaishou");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            @Override
            public void onSkippedVideo() {
                AppLogUtils.log(TAG,"onSkippedVideo");
                callFullVideoSkippedVideo();
                Map<String,Object> track = new HashMap<>();
                track.put("category","KsFullScreenVideoAd_onSkippedVideo");
                track.put("ad_platform","kuaishou");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }
        });

        // showLandscape(false) asks for the non-landscape (portrait) presentation when the ad is
        // shown.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();

        mKsFullScreenVideoAd.showFullScreenVideoAd(activity,playConfig);

    }

    /**
     * True only when the base class's bidding type equals 1; onFullScreenVideoResult uses it to
     * choose which callLoadSuccess overload to call, and both load callbacks record it as the
     * client_bidding flag.
     */
    public boolean isClientBidding(){
        return getBiddingType() == 1;
    }

    /**
     * Logs the outcome and each extra entry. On a win, the winning price is passed to the stored
     * ad through setBidEcpm after intValue truncates it toward zero, so a price of 88.6 is sent as
     * 88. A loss changes nothing beyond the superclass call and the logs.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d",win,winnerPrice,loseReason));
        if (extra != null){
            for(String key : extra.keySet()){
                AppLogUtils.log(TAG,String.format("key : %s, value : %s",key ,extra.get(key).toString()));
            }
        }
        if (win){
            // 竞价胜利
            mKsFullScreenVideoAd.setBidEcpm(Double.valueOf(winnerPrice).intValue());
        }
    }
}
