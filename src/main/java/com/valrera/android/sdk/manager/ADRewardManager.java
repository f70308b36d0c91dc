/*
 * Wraps a mediation reward-video ad behind IAdVideoService as one lazily created shared instance.
 * A show either plays an ad that is already ready, or starts a load flagged to play when it
 * arrives; a load waits for the mediation config callback when the config has not loaded yet. The
 * ad listener passes show and close events to the caller's OnAdShowListner and records the eCPM
 * and network unit id, and each ad event is sent to TrackClient, some also to AdReportedUtils. A
 * load failure tells the listener, and once a show has been requested it schedules a delayed
 * reload. In debug builds a TextWatchAdDialog is shown instead of an ad, and its buttons drive the
 * listener.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.welrotec.common.utils.SystemUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADRewardManager implements IAdVideoService {

    private static final String TAG = "ADRewardManager";
    /**
     * Set by loadRewardAd and read by loadAd to build the ad and to get the Android ID fallback.
     * It is separate from mActivity, which only a show sets.
     */
    private Activity activity;
    private AdData adData;
    /**
     * Listener of the current show. It is set to null after a close or a load failure, so later
     * callbacks of the same ad report to no caller until the next show.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Created on the first getInstance call and shared afterwards, so the fields below carry state
     * from one show to the next.
     */
    private static ADRewardManager adManager;
    private TextWatchAdDialog mDialog;
    /**
     * Set only by showRewardedVideo and null until the first show. While null, a close starts no
     * reload and a load failure schedules no retry.
     */
    private Activity mActivity;

    private GMRewardAd mttRewardAd;
    /**
     * Set to 0 after a successful load and after an error that XSAdSdk.isMindError accepts;
     * onAdLoadStart writes a time only while it is 0.
     */
    private volatile long loadStart = 0;
    /**
     * Holds "0.0D" until a load or show supplies an eCPM, and is reset to "0.0D" on each load
     * failure. checkAdStatus returns it.
     */
    private String adRewardEcpm = "0.0D";
    /**
     * Sub-unit id from the latest best or shown eCPM info. It is null until one arrives, and it is
     * sent as child_ad_unit_id in every tracking event.
     */
    private String adNetworkRitId;
    /**
     * Set when a show finds no ready ad; cleared when the load either plays the ad or fails.
     */
    private boolean showOnLoad;
    /**
     * True while a delayed retry waits, so a second failure in that time schedules no second
     * retry.
     */
    private boolean retryPending;

    public static ADRewardManager getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager();
        }
        return adManager;
    }

    /**
     * Unregisters itself before loading, so one registration yields at most one load from this
     * callback.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log("ADRewardManager", "配置加载成功");
            GMMediationAdSdk.unregisterConfigCallback(this);
            loadAd();
        }
    };

    /**
     * Each call builds a new GMRewardAd and stores it in mttRewardAd. Any earlier ad is no longer
     * reachable through that field, and the listeners below belong only to the new ad.
     */
    private void loadAd() {
        Map<String, Object> values = new HashMap<>();
        values.put("category", "GMRewardAd_loadAd");
        values.put("group_ad_unit_id", "102222020");
        values.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(values);

        // The stored request user id is used when present; when it is null, the Android ID of
        // activity is used.
        String userID = SPUtil.getAcsRequestUserID();
        if (userID == null)
            userID = SystemUtils.getAndroidID(activity);
        mttRewardAd = new GMRewardAd(activity, "102222020");

        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");
        //AdSlot:激励广告参数对象
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userID)//用户id
                .setUseSurfaceView(false)//不使用SurfaceView播放视频
                .setOrientation(1)//期望视频的播放方向：竖屏
                .setBidNotify(true)
                .build();

        // The show listener is attached before loadAd, so it is in place before any show of this
        // ad.
        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AppLogUtils.log(TAG, "onRewardedAdShow");
                // The eCPM of the ad actually shown replaces the values taken from the best eCPM
                // at load time.
                GMAdEcpmInfo showEcpm = mttRewardAd.getShowEcpm();
                if (showEcpm != null) {
                    adRewardEcpm = showEcpm.getPreEcpm();
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                    CommonData.getInstance().setEcpm(adRewardEcpm);
                } else
                    AppLogUtils.log(TAG, "getShowEcpm null");
                if (listner != null)
                {
                    // adData keeps its own source id when the network unit id is still unknown.
                    if (adNetworkRitId != null)
                        adData.setAdSourceId(adNetworkRitId);
                    listner.startPlay(adData);
                }
                // Called with true here and with false in onVideoComplete.
                SPUtil.putAdCompletionTimes(true);
                AdReportedUtils.videoReported("ad_show", "reward", adRewardEcpm, "", mActivity);
                AppLogUtils.log(TAG, "adFullEcpm:" + adRewardEcpm + " adFullEcpm" + adNetworkRitId);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardedAdShow");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                values.put("ecpm", adRewardEcpm);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A show failure is only logged and tracked; the listener is not told and stays
                // set.
                AppLogUtils.log(TAG, "onRewardedAdShowFail" + error.toString());
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardedAdShowFail");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                values.put("ad_error_code", error.code);
                values.put("ad_error_message", error.message);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardClick() {
                AppLogUtils.log(TAG, "onRewardClick");
                AdReportedUtils.videoReported("ad_click", "reward", adRewardEcpm, "", mActivity);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardClick");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardedAdClosed() {
                AppLogUtils.log(TAG, "onRewardedAdClosed");
                // Closing the ad always reports a reward of true, whether or not onRewardVerify or
                // onVideoComplete fired, and ends that show's listener. A new load then starts so
                // the next show can find a ready ad.
                if (listner != null)
                    listner.reward(true, adData);
                listner = null;
                if (mActivity != null)
                    loadRewardAd(mActivity, adData);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardedAdClosed");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoComplete() {
                AppLogUtils.log(TAG, "onVideoComplete");
                SPUtil.putAdCompletionTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "reward", adRewardEcpm, "", mActivity);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onVideoComplete");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoError() {
                AppLogUtils.log(TAG, "onVideoError");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onVideoError");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AppLogUtils.log(TAG, "onRewardVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardVerify");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onSkippedVideo() {
                AppLogUtils.log(TAG, "onSkippedVideo");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onSkippedVideo");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }
        });

        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                AppLogUtils.log(TAG, "onRewardVideoAdLoad");
                // A successful load clears the start time, so the next onAdLoadStart records a new
                // one.
                loadStart = 0;

                printLoadAdInfo();
                // The best cached eCPM sets adRewardEcpm and adNetworkRitId, so checkAdStatus
                // reports a value before any show.
                GMAdEcpmInfo bestEcpm = mttRewardAd.getBestEcpm();
                if (bestEcpm != null) {
                    adRewardEcpm = bestEcpm.getPreEcpm();
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "adReward2Ecpm :" + adRewardEcpm);
                    AppLogUtils.log(TAG, "adNetworkRitId :" + adNetworkRitId);
                } else
                    AppLogUtils.log(TAG, "getBestEcpm null");

                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardVideoAdLoad");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
                // A show that found no ready ad plays the ad this load brought.
                if (showOnLoad && mttRewardAd.isReady()) {
                    showOnLoad = false;
                    mttRewardAd.showRewardAd(mActivity);
                }
            }

            @Override
            public void onRewardVideoCached() {
                AppLogUtils.log(TAG, "onRewardVideoCached");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardVideoCached");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                AppLogUtils.log(TAG, "onRewardVideoLoadFail" + adError.toString());
                // Counts consecutive 20005 failures. Any other code resets the count to 0, while a
                // successful load leaves it unchanged.
                if (adError.code == 20005) {
                    adError20005Count++;
                } else {
                    adError20005Count = 0;
                }
                // The caller gets the numeric error code as a string and is then dropped, so a
                // later close or failure does not report to it again.
                if (listner != null)
                {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }
                // Cleared so that a later successful load, such as the retry below, does not play
                // an ad on its own.
                showOnLoad = false;
                if (XSAdSdk.isMindError(String.valueOf(adError.code))) {
                    loadStart = 0;
                }
                // The retry runs only once a show has been requested, because mActivity is set
                // only by showRewardedVideo(). The wait happens on a background thread and the
                // reload goes back to the UI thread. For example, the first nine consecutive 20005
                // errors wait 2 s before retrying; from the tenth on, each waits 20 s. A failure
                // while a retry waits starts no second one.
                if (mActivity != null && !retryPending) {
                    retryPending = true;
                    // retry after a delay, longer once error 20005 keeps repeating
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adError20005Count < 10) {
                                    Thread.sleep(2000);
                                } else {
                                    Thread.sleep(20000);
                                }
                            } catch (InterruptedException e) {
                                // An interrupted wait still falls through to the reload below.
                                e.printStackTrace();
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryPending = false;
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }).start();
                }

                // The reset value is what the ad_error report carries and what checkAdStatus
                // returns afterwards.
                adRewardEcpm = "0.0D";
                AdReportedUtils.videoReported("ad_error", "reward", adRewardEcpm, adError.message, mActivity);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMRewardAd_onRewardVideoLoadFail");
                values.put("group_ad_unit_id", "102222020");
                values.put("child_ad_unit_id", adNetworkRitId);
                values.put("ad_error_code", adError.code);
                values.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(values);
            }
        });

    }

    /**
     * Logs at error level three views of the last load: the multi-bidding entries, the best eCPM
     * and the cache pool. Each view may be null and is logged as such, and nothing here changes
     * state.
     */
    public void printLoadAdInfo() {
        if (mttRewardAd == null) return;

        //获取多阶+client相关信息。
        List<GMAdEcpmInfo> lists = mttRewardAd.getMultiBiddingEcpm();
        if (lists != null) {
            for (GMAdEcpmInfo ecpmInfo : lists) {
                Log.e(TAG, "***多阶+client相关信息*** " + "AdNetworkPlatformId"
                        + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm()
                        + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg()
                        + "  request_id:" + ecpmInfo.getRequestId() + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getMultiBiddingEcpm null");
        }


        //实时填充/缓存池中价格最优的代码位信息
        GMAdEcpmInfo adEcpmInfo = mttRewardAd.getBestEcpm();
        if (adEcpmInfo != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId"
                    + adEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                    + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  PreEcpm:" + adEcpmInfo.getPreEcpm()
                    + "  LevelTag:" + adEcpmInfo.getLevelTag() + "  ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  request_id:" + adEcpmInfo.getRequestId()
                    + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName());
        } else {
            Log.e(TAG, "printLoadAdInfo: getBestEcpm null");
        }

        //获取缓存池的相关信息。
        List<GMAdEcpmInfo> medationCaches = mttRewardAd.getCacheList();
        if (medationCaches != null) {
            for (GMAdEcpmInfo ecpmInfo : medationCaches) {
                Log.e(TAG, "***缓存池的全部信息*** " + "AdNetworkPlatformId"
                        + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType() + "  PreEcpm:" + ecpmInfo.getPreEcpm()
                        + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId()
                        + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getCacheList null");
        }
    }

    /**
     * Loads at once when the mediation config has loaded; otherwise the config callback is
     * registered and loads once it has. The activity and adData are stored first because loadAd()
     * reads those fields.
     */
    public void loadRewardAd(Activity activity, AdData adData) {
        // Logs adData as JSON before the fields are overwritten.
        AppLogUtils.log(TAG, GsonUtils.getGson().toJson(adData));
        this.activity = activity;
        this.adData = adData;

        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }

    }

    /**
     * Records the start time only while loadStart is 0. Because the method is synchronized, two
     * callers cannot both see 0 and both write it.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }

    /**
     * Does nothing here; loads start from a show, a close or a retry.
     */
    @Override
    public void preLoad() {

    }

    public void showRewardedVideo(Activity mActivity, AdData adData, XSAdSdk.OnAdShowListner listner) {
        AppLogUtils.log(TAG, "showRewardedVideo");
        this.adData = adData;
        this.listner = listner;
        //判断激励广告是否缓存成功,加载回来的ad是否有效。
        this.mActivity = mActivity;

        // In debug builds the dialog is shown and startPlay is sent at once; the dialog's buttons
        // then report reward or error. A call made while the dialog is already showing is ignored.
        if (AppConstant.isDebug) {
            if (getFalseDialog().isShowing()) {
                return;
            }
            getFalseDialog().show();
            listner.startPlay(adData);
            return;
        }

        // If no ad is ready, this starts a load and the ad is shown when that load finishes; a load
        // failure is reported to the listener instead.
        if (mttRewardAd != null && mttRewardAd.isReady()) {
            AppLogUtils.log(TAG, "广告已经预加载");
            mttRewardAd.showRewardAd(mActivity);
        } else {
            AppLogUtils.log(TAG, "广告未预加载");
            showOnLoad = true;
            loadRewardAd(mActivity, adData);
        }
    }

    /**
     * Every show request through the interface takes the reward-video path.
     */
    @Override
    public void showVideo(Activity mActivity, AdData adData, XSAdSdk.OnAdShowListner listner) {
        showRewardedVideo(mActivity, adData, listner);
    }

    /**
     * The dialog is created for the current mActivity and rebuilt when a show comes from another
     * Activity. It returns null while mActivity is unset.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null) return null;

        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(2);
            // The handlers read the fields adData and listner when a button is clicked, not when
            // the dialog is built, so they act on the latest show.
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    // Both buttons report a reward of true; only the jump flag on adData differs
                    // between them.
                    adData.setJumpAd(true);
                    if (listner != null)
                        listner.reward(true, adData);
                }

                @Override
                public void OnClickComplete() {
                    adData.setJumpAd(false);
                    if (listner != null)
                        listner.reward(true, adData);
                }

                @Override
                public void OnClickAdLoadFaile() {

                    // Reports the fixed code "10000" rather than an SDK error code.
                    if (listner != null)
                        listner.error("10000", adData);
                }
            });
        }
        return mDialog;
    }

    /**
     * Returns the eCPM string, not a readiness flag. For example, it returns "0.0D" before any
     * load and after a failure.
     */
    @Override
    public String checkAdStatus() {
        return adRewardEcpm;
    }

    @Override
    public String getVideoType() {
        return "Reward1";
    }

    @Override
    public void clearPlay() {

    }

    /**
     * Consecutive 20005 failures counted by onRewardVideoLoadFail and read by the retry thread to
     * choose between the 2 s and 20 s waits.
     */
    private int adError20005Count = 0;
}
