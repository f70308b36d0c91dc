/*
 * Bridges a KsAdSDK rewarded video into the com.bytedance.msdk mediation layer as a custom reward
 * adapter. load turns the configured slot id into a KsScene, requests ads, and reports the outcome
 * through callLoadFail or callLoadSuccess, passing the ad's eCPM as a price when client bidding is
 * on. The first ad of a result list is stored in mKsRewardVideoAd, which showAd and
 * receiveBidResult then use, so a successful load must come before either call. showAd registers
 * three listeners that turn SDK events into mediation reports and tracking, then plays the ad in
 * portrait. Every callback also sends a map to TrackClient with a category, the platform name and
 * the unit id.
 */
package com.yc.app.sdk.ad.customer_adapter.ks;

import android.app.Activity;
import android.content.Context;

import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one loaded ad at a time; calling load again reassigns every field, and the next result
 * replaces the stored ad.
 */
public class KSGMCustomRewardAdapter extends GMCustomRewardAdapter {
    private static final String TAG = "KSGMCustomRewardAdapter";
    private String adnNetworkSlotId;
    /**
     * Numeric form of the slot id, used to build the KsScene that names the placement to KsAdSDK.
     */
    private long id;
    /**
     * Set only inside the load callbacks; showAd and receiveBidResult dereference it directly, so
     * both depend on a load having delivered an ad.
     */
    private KsRewardVideoAd mKsRewardVideoAd;
    private Context mContext;
    /**
     * Same string as adnNetworkSlotId, copied so every tracking map can send it as ad_unit_id.
     */
    private String adUnitId;

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlotRewardVideo, GMCustomServiceConfig customServiceConfig) {
        AppLogUtils.log(TAG, "KSGMCustomRewardAdapter");
        this.mContext = context;
        // The slot id comes from the mediation config, not from the ad slot object.
        this.adnNetworkSlotId = customServiceConfig.getADNNetworkSlotId();
        this.adUnitId = adnNetworkSlotId;
        // The slot id must be a decimal number; Long.valueOf throws NumberFormatException
        // otherwise, before any request is made and before any callback can report a failure.
        this.id = Long.valueOf(adnNetworkSlotId);
        // Nothing is returned here; the result arrives later through this listener, which is where
        // success or failure is reported.
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(id).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AppLogUtils.log(TAG, String.format("onError : code :%d message: %s", code, message));
                // The SDK's code and message are passed to the mediation layer unchanged, and the
                // same pair is then recorded in the tracking map.
                callLoadFail(new GMCustomAdError(code, message));
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onError");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                values.put("ad_error_code", code);
                values.put("ad_error_message", message);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                AppLogUtils.log(TAG, "onRewardVideoResult");
                // Only the first ad in the result list is kept; an empty list is a load failure.
                if (list == null || list.isEmpty()) {
                    callLoadFail(new GMCustomAdError(0, "no ad"));
                    return;
                }
                // Bidding mode decides whether success carries a price: client bidding reports the
                // ad's eCPM, any other mode reports success without one.
                if (isClientBidding()) {
                    // The ad is stored before the priced success is reported, so the price comes
                    // from the ad that showAd will later play.
                    mKsRewardVideoAd = list.get(0);
                    int preEcpm = mKsRewardVideoAd.getECPM();
                    AppLogUtils.log(TAG, "ecpm : " + preEcpm);
                    callLoadSuccess(preEcpm);
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "KsRewardVideoAd_onRewardVideoResult");
                    values.put("ad_platform", "kuaishou");
                    values.put("ad_unit_id", adUnitId);
                    values.put("client_bidding", true);
                    values.put("ecpm", preEcpm);
                    TrackClient.getInstance().track(values);
                } else {
                    // Success is reported without a price here; the eCPM read below goes only to
                    // tracking.
                    callLoadSuccess();
                    mKsRewardVideoAd = list.get(0);
                    int preEcpm = mKsRewardVideoAd.getECPM();
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "KsRewardVideoAd_onRewardVideoResult");
                    values.put("ad_platform", "kuaishou");
                    values.put("ad_unit_id", adUnitId);
                    values.put("client_bidding", false);
                    values.put("ecpm", preEcpm);
                    TrackClient.getInstance().track(values);
                }

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                AppLogUtils.log(TAG, "onRewardVideoAdLoad");
                if (list == null || list.isEmpty()) {
                    callLoadFail(new GMCustomAdError(0, "no ad"));
                    return;
                }
                // Replaces the stored ad with the first of this list, so showAd plays the ad from
                // whichever of the two result callbacks ran last.
                mKsRewardVideoAd = list.get(0);
                int preEcpm = mKsRewardVideoAd.getECPM();
                // This callback only records tracking data; success has already been reported from
                // onRewardVideoResult (with a price in client bidding).
                if (isClientBidding()) {
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "KsRewardVideoAd_onRewardVideoAdLoad");
                    values.put("ad_platform", "kuaishou");
                    values.put("ad_unit_id", adUnitId);
                    values.put("client_bidding", true);
                    values.put("ecpm", preEcpm);
                    TrackClient.getInstance().track(values);
                } else {
                    Map<String, Object> values = new HashMap<>();
                    values.put("category", "KsRewardVideoAd_onRewardVideoAdLoad");
                    values.put("ad_platform", "kuaishou");
                    values.put("ad_unit_id", adUnitId);
                    values.put("client_bidding", false);
                    values.put("ecpm", preEcpm);
                    TrackClient.getInstance().track(values);
                }
            }
        });
    }


    @Override
    public void showAd(final Activity activity) {
        AppLogUtils.log(TAG, "showAd");
        // This listener forwards the main ad's events to the mediation layer (show, click, close,
        // error, complete, skip, reward). The later play-again listener only records tracking data
        // and makes no call* reports.
        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Clicks on the main ad are forwarded to the mediation layer before being tracked.
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG, "onAdClicked");
                callRewardClick();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onAdClicked");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onPageDismiss() {
                AppLogUtils.log(TAG, "onPageDismiss");
                // Closing the ad page is what the mediation layer sees as the rewarded ad closing.
                callRewardedAdClosed();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onPageDismiss");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                AppLogUtils.log(TAG, String.format("onVideoPlayError code : %d, extra: %d", code, extra));
                // callRewardVideoError takes no arguments, so the SDK's code and extra reach only
                // the tracking map.
                callRewardVideoError();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onVideoPlayError");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                values.put("ad_error_code", code);
                values.put("ad_error_extra", extra);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogUtils.log(TAG, "onVideoPlayEnd");
                // A natural end of playback is reported as video completion, which is separate
                // from the reward callback below.
                callRewardVideoComplete();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onVideoPlayEnd");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AppLogUtils.log(TAG, "onVideoPlayEnd");
                // The skip position passed in is not forwarded or tracked; only the fact of the
                // skip is reported.
                callRewardSkippedVideo();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onVideoSkipToEnd");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayStart() {
                AppLogUtils.log(TAG, "onVideoPlayStart");
                // The ad's show is reported when playback starts, so a page that opens but never
                // starts playing is not counted as shown.
                callRewardedAdShow();
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onVideoPlayStart");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVerify() {
                AppLogUtils.log(TAG, "onRewardVerify");
                // This callback signals that the reward was verified; Kuaishou gives no amount,
                // name or data with it, so those stay 0 and null.
                callRewardVerify(new RewardItem() {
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

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                });
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onRewardVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            // Only tracked: neither argument is recorded and nothing reaches the mediation layer,
            // so within this listener only onRewardVerify calls callRewardVerify.
            @Override
            public void onRewardStepVerify(int i, int i1) {
                AppLogUtils.log(TAG, "onRewardStepVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onRewardStepVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            // Like the step callback, this records only the category; the extra reward value is
            // not forwarded.
            @Override
            public void onExtraRewardVerify(int i) {
                AppLogUtils.log(TAG, "onExtraRewardVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onExtraRewardVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }
        });
        // Events from ads nested inside the reward page are tracked only; no call* report is made
        // for them.
        mKsRewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {
                AppLogUtils.log(TAG, "onAdClicked");
                Map<String, Object> values = new HashMap<>();
                // This category string is the same one the main listener uses for clicks, so
                // inner-ad clicks and main-ad clicks share one tracked category.
                values.put("category", "KsRewardVideoAd_onAdClicked");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {
                AppLogUtils.log(TAG, "onAdShow");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_onAdShow");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

        });
        // All tracking categories here carry the RewardAdInteractionListener_ prefix, which keeps
        // them apart from the events tracked by the main ad's listener.
        mKsRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogUtils.log(TAG, "onAdClicked");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onAdClicked");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onPageDismiss() {
                AppLogUtils.log(TAG, "onPageDismiss");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onPageDismiss");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Unlike the main listener's error callback, this one logs no code, though both
                // values still go into the tracking map.
                AppLogUtils.log(TAG, "onVideoPlayError");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onVideoPlayError");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                values.put("ad_error_code", code);
                values.put("ad_error_extra", extra);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayEnd() {
                AppLogUtils.log(TAG, "onVideoPlayEnd");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onVideoPlayEnd");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AppLogUtils.log(TAG, "onVideoSkipToEnd");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onVideoSkipToEnd");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoPlayStart() {
                AppLogUtils.log(TAG, "onVideoPlayStart");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onVideoPlayStart");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVerify() {
                AppLogUtils.log(TAG, "onRewardVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onRewardVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {
                AppLogUtils.log(TAG, "onRewardStepVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onRewardStepVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onExtraRewardVerify(int i) {
                AppLogUtils.log(TAG, "onExtraRewardVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "KsRewardVideoAd_RewardAdInteractionListener_onExtraRewardVerify");
                values.put("ad_platform", "kuaishou");
                values.put("ad_unit_id", adUnitId);
                TrackClient.getInstance().track(values);
            }
        });
        //屏幕方向：竖屏播放
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)

                .build();
        // All three listeners are set before this call, so events from the very start of playback
        // already reach them.
        mKsRewardVideoAd.showRewardVideoAd(activity, playConfig);
    }

    /**
     * Read by both load callbacks each time a result arrives, so a bidding type of 1 changes how
     * success is reported for that load.
     */
    public boolean isClientBidding() {
        // 1 表示客户端竞价
        return getBiddingType() == 1;
    }


    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base implementation runs first; the rest of this method only logs and, on a win,
        // passes the price to the stored ad.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);
        AppLogUtils.log(TAG, String.format("是否成功:%b,价格:%f,失败原因:%d", isWin, winPrice, loseReason));
        // extra may be null, in which case no entries are logged; each present value is printed
        // through toString.
        if (extra != null) {
            for (String key : extra.keySet()) {
                AppLogUtils.log(TAG, String.format("key : %s, value : %s", key, extra.get(key).toString()));
            }
        }
        // A lost bid is only logged; only a win writes a price back to the stored ad.
        if (isWin) {
            // Truncates toward zero, so a win price of 12.9 is passed on as a bid eCPM of 12; the
            // cast does not round.
            // Requires that a load succeeded; this method reads mKsRewardVideoAd without checking
            // it for null.
            mKsRewardVideoAd.setBidEcpm((int) winPrice);
        }
    }
}
