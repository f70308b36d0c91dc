/*
 * Connects a Baidu splash ad to the GM mediation splash slot. load creates a SplashAd for the
 * configured slot id and starts it, and its listener reports the load outcome, display, click and
 * dismissal through the base class callbacks. showAd draws the ad into the container the mediation
 * layer passes in, and receiveBidResult reports the auction result to Baidu. All three share the
 * splashAd field, so load must come first.
 */
package com.welrotec.cyzqb.sdk.ad.ads.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Map;

/**
 * Bridges a Baidu SplashAd into the GM custom splash adapter; load, show, click and dismiss are
 * forwarded, other events are just logged.
 */
public class MyGMCustomSplashAdapter extends GMCustomSplashAdapter {

    private static final String TAG = "MyGMCustomSplashAdapter";

    /**
     * Each load call replaces this instance; showAd and receiveBidResult use the one built by the
     * most recent load.
     */
    private SplashAd splashAd;

    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash, GMCustomServiceConfig gmCustomServiceConfig) {
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        AppLogUtils.log(TAG, "adnNetworkSlotId : " + adnNetworkSlotId);

        splashAd = new SplashAd(context, adnNetworkSlotId, new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                AppLogUtils.log(TAG, "onAdPresent");
                // Presentation is the point at which the mediation layer is told the splash was
                // shown.
                callSplashAdShow();
            }

            @Override
            public void onLpClosed() {
                // Landing page closing, cache success and cache failure are only logged.
                AppLogUtils.log(TAG, "onLpClosed");
            }

            @Override
            public void onAdDismissed() {
                AppLogUtils.log(TAG, "onAdDismissed");
                callSplashAdDismiss();
            }

            @Override
            public void onAdFailed(String message) {
                AppLogUtils.log(TAG, "onAdFailed : " + message);
                // Any failure is mapped to a load failure with code -1 and Baidu's message.
                callLoadFail(new GMCustomAdError(-1, message));
            }

            @Override
            public void onADLoaded() {
                AppLogUtils.log(TAG, "onADLoaded");

                if (isClientBidding()) {
                    // The eCPM level is read only under client bidding and parsed as a Double. A
                    // level of "35.5" bids 35.5, and a missing level bids 0.0.
                    String eCPMLevel = splashAd.getECPMLevel();
                    if (StringUtils.isNull(eCPMLevel)) {
                        eCPMLevel = "0";
                    }
                    callLoadSuccess(Double.valueOf(eCPMLevel));
                } else {
                    // Without client bidding, success carries no price.
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                AppLogUtils.log(TAG, "onAdClick");
                callSplashAdClicked();
            }

            @Override
            public void onAdCacheSuccess() {
                AppLogUtils.log(TAG, "onAdCacheSuccess");
            }

            @Override
            public void onAdCacheFailed() {
                AppLogUtils.log(TAG, "onAdCacheFailed");
            }
        });
        splashAd.load();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        AppLogUtils.log(TAG, "showAd : ");
        // If no ad was loaded or it is not ready, nothing is drawn into viewGroup and no callback
        // fires.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(viewGroup);
        }
    }

    public boolean isClientBidding() {
        // A bidding type of exactly 1 selects the priced load path; every other value reports
        // success without a price.
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // Base handling runs before the logging and the report to Baidu.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);

        AppLogUtils.log(TAG, String.format("是否成功:%b 价格:%f 失败原因:%d", isWin, winPrice, loseReason));
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }

        // 对接百度
        if (isWin) {
            // A win sends the price as Double text, so 8.0 becomes "8.0". A loss sends the reason
            // code as text. Both need load to have set splashAd.
            splashAd.biddingSuccess(Double.valueOf(winPrice).toString());
        } else {
            splashAd.biddingFail(String.valueOf(loseReason));
        }
    }
}
