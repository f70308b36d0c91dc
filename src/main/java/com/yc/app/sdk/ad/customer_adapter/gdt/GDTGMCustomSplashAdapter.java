/*
 * Adapts a SplashAD splash ad to the GMCustomSplashAdapter contract. load creates the SplashAD
 * from the configured slot id and only fetches it, and showAd later draws the fetched ad into a
 * caller-supplied ViewGroup. The SplashADListener callbacks turn SDK events into the base class's
 * callLoadSuccess, callLoadFail, callSplashAdShow, callSplashAdClicked and callSplashAdDismiss.
 * load must run before showAd or receiveBidResult, because both use the mSplashAD it creates. Each
 * listener event and the fetch itself also send a TrackClient map tagged with ad_platform gdt and
 * the slot id.
 */
package com.yc.app.sdk.ad.customer_adapter.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTGMCustomSplashAdapter extends GMCustomSplashAdapter {
    private static final String TAG = "GDTGMCustomSplashAdapter";
    /**
     * Created anew by each load call; showAd and receiveBidResult act on the instance the latest
     * load made.
     */
    private SplashAD mSplashAD;
    private Context mContext;
    private String adnNetworkSlotId; // 广告位id
    /**
     * Holds the same slot id as adnNetworkSlotId; the listener callbacks read it for the
     * ad_unit_id tracking field.
     */
    private String adUnitId;

    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
        AppLogUtils.log(TAG,"load");
        adUnitId = adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : " + adnNetworkSlotId);

        mSplashAD = new SplashAD(context, adnNetworkSlotId, new SplashADListener() {
            // Dismissal is forwarded to the base class before it is tracked.
            @Override
            public void onADDismissed() {
                AppLogUtils.log(TAG,"onADDismissed");
                callSplashAdDismiss();
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onADDismissed");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // A failed fetch is forwarded as a GMCustomAdError with the SDK's code and message
            // unchanged, and both values are also tracked.
            @Override
            public void onNoAD(AdError adError) {
                AppLogUtils.log(TAG,String.format("onNoAD : code  %d, message : %s",adError.getErrorCode(),adError.getErrorMsg()));
                callLoadFail(new GMCustomAdError(adError.getErrorCode(),adError.getErrorMsg()));
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onNoAD");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                track.put("ad_error_code",adError.getErrorCode());
                track.put("ad_error_message",adError.getErrorMsg());
                TrackClient.getInstance().track(track);
            }

            // Presentation is only logged and tracked and the base class is not told; the show is
            // reported from onADExposure.
            @Override
            public void onADPresent() {
                AppLogUtils.log(TAG,"onADPresent");
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onADPresent");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            @Override
            public void onADClicked() {
                AppLogUtils.log(TAG,"onADClicked");
                callSplashAdClicked();
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onADClicked");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // Sends one tracking event per tick; the long argument is not used.
            @Override
            public void onADTick(long l) {
                AppLogUtils.log(TAG,"onADTick");
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onADTick");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // Exposure, not presentation, is what reaches the base class as the splash being
            // shown.
            @Override
            public void onADExposure() {
                AppLogUtils.log(TAG,"onADExposure");
                callSplashAdShow();
                Map<String,Object> track = new HashMap<>();
                track.put("category","SplashAD_onADExposure");
                track.put("ad_platform","gdt");
                track.put("ad_unit_id",adUnitId);
                TrackClient.getInstance().track(track);
            }

            // The ECPM is read on every load so it can be tracked in both branches. It is passed
            // to callLoadSuccess only under client bidding; otherwise the no-argument
            // callLoadSuccess is used. The two branches differ only in that call and in the
            // client_bidding flag they track.
            @Override
            public void onADLoaded(long l) {
                AppLogUtils.log(TAG,"onADLoaded");
                int ecpm = mSplashAD.getECPM();
                if (isClientBidding()){
                    callLoadSuccess(ecpm);
                    Map<String,Object> track = new HashMap<>();
                    track.put("category","SplashAD_onADLoaded");
                    track.put("ad_platform","gdt");
                    track.put("ad_unit_id",adUnitId);
                    track.put("ecpm",ecpm);
                    track.put("client_bidding",true);
                    TrackClient.getInstance().track(track);
                }else {
                    callLoadSuccess();
                    Map<String,Object> track = new HashMap<>();
                    track.put("category","SplashAD_onADLoaded");
                    track.put("ad_platform","gdt");
                    track.put("ad_unit_id",adUnitId);
                    track.put("ecpm",ecpm);
                    track.put("client_bidding",false);
                    TrackClient.getInstance().track(track);
                }
            }
        },0);
        // The fetch attempt is tracked before fetchAdOnly starts it; fetchAdOnly loads without
        // displaying, leaving display to showAd.
        Map<String,Object> track = new HashMap<>();
        track.put("category" ,"SplashAD_fetchAdOnly");
        track.put("ad_platform" ,"gdt");
        track.put("ad_unit_id" ,adUnitId);
        TrackClient.getInstance().track(track);
        mSplashAD.fetchAdOnly();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        AppLogUtils.log(TAG,"showAd");
        mSplashAD.showAd(viewGroup);
    }

    /**
     * True only when the base class's bidding type equals 1; onADLoaded uses it to pick which
     * callLoadSuccess overload to call.
     */
    public boolean isClientBidding(){
        return getBiddingType() == 1;
    }

    /**
     * Logs the outcome and each extra entry. On a win, the winning price becomes the SplashAD's
     * bid ECPM, truncated toward zero by intValue, so 123.9 is set as 123. A loss changes nothing
     * beyond the superclass call and the logs.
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
            mSplashAD.setBidECPM(Double.valueOf(winnerPrice).intValue());
        }
    }
}
