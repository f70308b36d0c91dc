/*
 * Bridges GroMore interstitial requests to the Kuaishou SDK. load parses the slot id into a
 * Kuaishou scene id, requests interstitials and stores the first ad returned, reporting its eCPM
 * as the bid under client bidding. showAd attaches a listener to that stored ad and shows it in
 * portrait, and receiveBidResult sets the winning price on the same ad, so both rely on a prior
 * successful load. Click, show and close events are forwarded to GroMore.
 */
package com.welrotec.cyzqb.sdk.ad.ads.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class MyGMCustomInterstitialAdapter extends GMCustomInterstitialAdapter {
    private static final String TAG = "MyGMCustomInterstitialAdapter";
    /**
     * Set only when onInterstitialAdLoad gets a non-empty list; used by showAd and
     * receiveBidResult.
     */
    private KsInterstitialAd ksInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig gmCustomServiceConfig) {
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG,"adnNetworkSlotId : "+adnNetworkSlotId);
        // A null slot id fails the load at once.
        if(adnNetworkSlotId == null){
            callLoadFail(new GMCustomAdError(-1, "adnNetworkSlotId is null"));
            return;
        }
        // Parsed as a decimal long, e.g. "778899" gives 778899L; a non-numeric id throws
        // NumberFormatException out of load.
        long adSid = Long.valueOf(adnNetworkSlotId);
        KsAdSDK.getLoadManager().loadInterstitialAd(new KsScene.Builder(adSid).build(),
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLogUtils.log(TAG,String.format("onError  : code : %d , message : %s",code,msg));
                        callLoadFail(new GMCustomAdError(code,msg));
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // Only logs how many ads the request returned; success and failure are
                        // reported from onInterstitialAdLoad and onError.
                        AppLogUtils.log(TAG,"onRequestResult : adNumber" +adNumber);
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                        // A null or empty list sends GroMore neither success nor failure; of
                        // several ads only the first is kept.
                        if(list!=null && list.size() > 0){
                            AppLogUtils.log(TAG,"onInterstitialAdLoad");
                            ksInterstitialAd = list.get(0);
                            // Under client bidding the ad's eCPM is passed as the bid; otherwise
                            // success carries no price.
                            if (isClientBidding()) {
                                callLoadSuccess(ksInterstitialAd.getECPM());
                            } else {
                                callLoadSuccess();
                            }
                        }
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // Show, click and close are handed on to GroMore; the player keeps its default style.
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                callInterstitialAdClick();
            }

            @Override
            public void onAdShow() {
                callInterstitialShow();
            }

            @Override
            public void onAdClosed() {
                callInterstitialClosed();
            }

            // Page dismiss and all video events are left empty; closing reaches GroMore through
            // onAdClosed instead.
            @Override
            public void onPageDismiss() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onSkippedAd() {
            }
        });
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The listener must already be in place at this call, which is why it is set above before
        // the ad is shown.
        ksInterstitialAd.showInterstitialAd(activity,playConfig);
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
            // The price is truncated to int for the Kuaishou ad, e.g. 99.9 becomes 99; losses set
            // nothing.
            ksInterstitialAd.setBidEcpm((int) winPrice);
        }
    }
}
