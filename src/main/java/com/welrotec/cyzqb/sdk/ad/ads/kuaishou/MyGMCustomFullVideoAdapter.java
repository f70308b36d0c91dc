/*
 * Bridges GroMore full-screen video requests to the Kuaishou SDK. load turns the GroMore slot id
 * into a numeric Kuaishou scene id, requests an ad, keeps the first one returned and reports
 * success to GroMore, with the ad's eCPM as the bid when client bidding is on. showAd and
 * receiveBidResult both work on that stored ad, so they expect a successful load to have come
 * first. During play, start and dismiss events are passed back to GroMore as show and close.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class MyGMCustomFullVideoAdapter extends GMCustomFullVideoAdapter {
    private static final String TAG = "MyGMCustomFullVideoAdapter";
    /**
     * Set only when a load result arrives with at least one ad; read by showAd and
     * receiveBidResult.
     */
    private KsFullScreenVideoAd ksFullScreenVideoAd;

    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        // A null slot id fails the load at once.
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : "+adnNetworkSlotId);
        if(adnNetworkSlotId == null){
            callLoadFail(new GMCustomAdError(-1, "adnNetworkSlotId is null"));
            return;
        }
        // The id is parsed as a decimal long, e.g. "123456" gives 123456L; text that is not a
        // number makes Long.valueOf throw NumberFormatException out of load.
        long adSid = Long.valueOf(adnNetworkSlotId);

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(adSid).build(), new KsLoadManager.FullScreenVideoAdListener(){

            /*
            请求广告失败回调
             */
            @Override
            public void onError(int code, String msg) {
                AppLogUtils.log(TAG,String.format("onError :code  %d , message : %s",code,msg));
                callLoadFail(new GMCustomAdError(code,msg));
            }

            /*
            全屏视频广告资源请求成功，需要调用show方法来展示视频广告
             */
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                AppLogUtils.log(TAG,"onFullScreenVideoResult");
                // A null or empty list reports neither success nor failure, so GroMore hears
                // nothing for this load; with several ads only the first is kept.
                if(list!=null && list.size() > 0){
                    ksFullScreenVideoAd = list.get(0);
                    int ecpm = ksFullScreenVideoAd.getECPM();//竞价的成功必须要上报
                    // Under client bidding the eCPM goes to GroMore as this network's bid;
                    // otherwise success is reported without a price.
                    if (isClientBidding()) {
                        callLoadSuccess(ecpm);
                    } else {
                        callLoadSuccess();
                    }
                }
            }

            /*
            全屏视频广告缓存资源请求成功，需要调用show方法来展示视频广告
             */
            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLogUtils.log(TAG,"onFullScreenVideoAdLoad");
                // The load and its price were reported from onFullScreenVideoResult; this only
                // tells that the video is cached.
                callAdVideoCache();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The listener is set before showing so that no event is missed; only play start and page
        // dismiss are reported to GroMore, the other events just log or are ignored.
        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG,"onAdClicked");
            }

            @Override
            public void onPageDismiss() {
                AppLogUtils.log(TAG,"onPageDismiss");
                callFullVideoAdClosed();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogUtils.log(TAG,"onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                AppLogUtils.log(TAG,"onVideoPlayStart");
                callFullVideoAdShow();
            }

            @Override
            public void onSkippedVideo() {
                AppLogUtils.log(TAG,"onSkippedVideo");
            }
        });
        AppLogUtils.log(TAG,"showAd");
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The ad is shown only while the SDK still reports it usable; otherwise showAd returns and
        // GroMore gets no show or close callback.
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
            ksFullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    // bidding type 1 is client-side bidding
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extraInfo) {
        // The base class receives the result first; this override then logs it and, on a win,
        // hands the price back to the Kuaishou ad.
        super.receiveBidResult(win, winPrice, loseReason, extraInfo);
        AppLogUtils.log(TAG,String.format("是否成功:%b,价格:%f,失败原因:%d",win,winPrice,loseReason));

        if (extraInfo != null) {
            for (String key : extraInfo.keySet()) {
                AppLogUtils.log(TAG,String.format("key : %s, value : %s",key,extraInfo.get(key).toString()));
            }
        }

        if (win) {
            // The winning price is truncated to int before being set as the ad's eCPM, e.g. 152.8
            // becomes 152.
            ksFullScreenVideoAd.setBidEcpm((int) winPrice);
        }
    }
}
