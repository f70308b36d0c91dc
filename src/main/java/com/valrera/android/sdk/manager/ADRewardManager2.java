/*
 * Loads and shows one rewarded video slot through the mediation SDK, then reports what happens to
 * the caller's listener, to tracking and to shared app data. loadRewardAd records the activity and
 * AdData and either calls loadAd at once or waits for the SDK config callback. loadAd builds a
 * fresh GMRewardAd and attaches the show listener and the load callback. showRewardedVideo stores
 * the caller's listener and activity, then shows a ready ad or sets showOnLoad so the load
 * callback shows the ad. Closing reloads, and a failed load schedules at most one delayed retry;
 * the callbacks update eCPM, child slot id, listener and flags, which all paths share.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;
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
import com.my.app.utils.RandomUtils;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.SPUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazy singleton reached through getInstance. Its state lives in instance fields that the load
 * path, the show path and the SDK callbacks all read and overwrite.
 */
public class ADRewardManager2 implements IAdVideoService {
    private static final String TAG = "ADRewardManager2";

    // 激励视频聚合广告位id
    private static final String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ADRewardManager2 adManager = null;

    /**
     * Set by every loadRewardAd call. It is the context for building the ad and for the Android ID
     * fallback.
     */
    private Activity activity;
    /**
     * Set only by showRewardedVideo and null until then. While it is null, a close does not
     * reload, a failed load schedules no retry, and getFalseDialog returns null.
     */
    private Activity mActivity;
    /**
     * Replaced by each loadAd call. The listener callbacks read this field, so they see the newest
     * ad object, not necessarily the one that fired the event.
     */
    private GMRewardAd mttRewardAd;
    /**
     * Dialog shown in place of an ad when AppConstant.isDebug is set. Its buttons report the
     * outcome to listner.
     */
    private TextWatchAdDialog mDialog;
    /**
     * The caller's listener for the current show. A close clears it after reporting a reward, and
     * a load failure clears it after reporting an error, so each of those paths calls it at most
     * once per show.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Zero means no load start is recorded. A successful load and a failure that isMindError
     * accepts both reset it to zero.
     */
    private volatile long loadStart = 0;
    private AdData adData;
    /**
     * Last known eCPM as a string. Loads and shows overwrite it, a load failure resets it to
     * "0.0D", and checkAdStatus returns it.
     */
    private String adReward2Ecpm = "0.0D";
    /**
     * Counts consecutive load failures with code 20005. Any other failure code resets it, and the
     * retry delay depends on it.
     */
    private int adError20005Count = 0;
    /**
     * Child slot id taken from the best or shown eCPM info. Every tracking event sends it as
     * child_ad_unit_id, and it may still be null before any load has reported one.
     */
    private String adNetworkRitId;
    /**
     * True while a show is waiting for a load. The load callback clears it when it shows the ad,
     * and a load failure clears it.
     */
    private boolean showOnLoad;
    /**
     * Keeps at most one delayed retry thread pending. It is cleared on the UI thread just before
     * the retry load starts.
     */
    private boolean retryPending;

    /**
     * Registered by loadRewardAd when the SDK config is not ready yet. It unregisters itself
     * before loading, so a later config event does not start a second load, and the load uses
     * whatever activity and adData the most recent loadRewardAd stored.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG,"配置加载成功");
            // 配置加载成功，可以开始加载Ad
            GMMediationAdSdk.unregisterConfigCallback(this);
            loadAd();
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private ADRewardManager2() {

    }


    /**
     * Builds a new ad object with its slot and callbacks, then starts the load. The results arrive
     * only through the callbacks below, which update the shared fields.
     */
    private void loadAd(){
        Map<String, Object> params = new HashMap<>();
        params.put("category", "GMRewardAd_loadAd");
        params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
        params.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(params);

        // Falls back to the device's Android ID when no stored user id exists, so the slot always
        // carries a user id.
        String userId = SPUtil.getAcsRequestUserID();
        if(userId == null) userId = SystemUtils.getAndroidID(activity);

        AppLogUtils.log(TAG,GsonUtils.getGson().toJson(adData));
        mttRewardAd = new GMRewardAd(activity, REWARD_AD_UNIT_ID);

        // Extra data for each network in the slot. The fixed strings here are passed through
        // unchanged.
        Map<String, String> mCustomData = new HashMap<>();
        mCustomData.put("pangle", "pangle media_extra");
        mCustomData.put("gdt", "gdt custom data");
        mCustomData.put("ks", "ks custom data");
        mCustomData.put("gromoreExtra", "gromore serverside verify extra data");

        // The video starts muted, with a reward amount of 3 and orientation 1, on top of the
        // default GDT and Baidu options.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(1.0f) //广告的音量,有效范围为0-1.0F的浮点数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//优量汇扩展参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度扩展参数
                .setCustomData(mCustomData) //聚合平台sdk普通激励视频广告slot的透传参数
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();

        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                AppLogUtils.log(TAG,"onRewardedAdShow");
                Log.e("adState", "激励视频1展示");
                // The eCPM of the ad actually shown overrides the value from the load. When it is
                // present, the eCPM is also saved to CommonData, and the ingot calculation below
                // reads it from there.
                GMAdEcpmInfo showEcpm= mttRewardAd.getShowEcpm();
                if(showEcpm!=null) {
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                    String preEcpm = showEcpm.getPreEcpm();
                    if (preEcpm != null) {
                        adReward2Ecpm = preEcpm;
                        CommonData.getInstance().setEcpm(adReward2Ecpm);
                    }
                }

                if (listner != null){

                    // The ad source id is copied into adData only when a child slot id is known.
                    // Otherwise adData keeps its previous source id.
                    if (adNetworkRitId != null){
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.startPlay(adData);
                }

                // Called with true on show and with false in onVideoComplete.
                SPUtil.putAdCompletionTimes(true);
                AdReportedUtils.videoReported("ad_show", "reward", adReward2Ecpm, "", mActivity);

                AppLogUtils.log(TAG,"onRewardedAdShow:"+adReward2Ecpm+" adFullEcpm" + adNetworkRitId + " REWARD_VIDEO_AD_UNIT_ID_2 : " + REWARD_AD_UNIT_ID);

                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardedAdShow");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                params.put("ecpm", adReward2Ecpm);
                TrackClient.getInstance().track(params);

                // Picks the toast text from the count of correct answers. For example, 3 shows how
                // many more answers reach 5, 12 shows 8 more to reach 20, and exactly 5 or 20 get
                // their own messages. Any count above 20 gets one fixed message.
                int questionCount = CommonData.getInstance().getTotalTrueAnswerNum();
                if(questionCount < 5){
                    ToastUtil.showLong("再答对" + (5 - questionCount) + "题，即可提现新人红包");
                }else if(questionCount == 5){
                    ToastUtil.showLong("看完本次视频，即可提现新人红包");
                }else if(questionCount < 20){
                    ToastUtil.showLong("再答" + (20 - questionCount) + "题，即可解锁大额红包奖励");
                }else if(questionCount == 20){
                    ToastUtil.showLong("看完本次视频，解锁大额红包提现项");
                }else{
                    ToastUtil.showLong("看完视频，获得翻倍红包奖励");
                }

                // An ingot bonus is added only while fewer than 5 answers are correct. The stored
                // eCPM string must parse with Float.valueOf, and a null value counts as "0.00".
                if (CommonData.getInstance().getTotalTrueAnswerNum() < 5) {
                    String ecpmCent = CommonData.getInstance().getEcpm();
                    if (ecpmCent == null) {
                        ecpmCent = "0.00";
                    }
                    // The value is divided by 100 and then bucketed into tiers: up to 30 gives
                    // 0.1, up to 50 gives 0.2, up to 100 gives 0.3, up to 150 gives 0.4, up to 200
                    // gives 0.5, up to 400 gives 0.6, and anything above gives 0.7. For example,
                    // "4500" becomes 45, which falls in the 0.2 tier.
                    float ecpmCny = Float.valueOf(ecpmCent) / 100;
                    float IncomeOfECPM = 0;
                    if (ecpmCny <= 30) {
                        IncomeOfECPM = 0.1F;
                    } else if (ecpmCny > 30 && ecpmCny <= 50) {
                        IncomeOfECPM = 0.2F;
                    } else if (ecpmCny > 50 && ecpmCny <= 100) {
                        IncomeOfECPM = 0.3F;
                    } else if (ecpmCny > 100 && ecpmCny <= 150) {
                        IncomeOfECPM = 0.4F;
                    } else if (ecpmCny > 150 && ecpmCny <= 200) {
                        IncomeOfECPM = 0.5F;
                    } else if (ecpmCny > 200 && ecpmCny <= 400) {
                        IncomeOfECPM = 0.6F;
                    } else if (ecpmCny > 400) {
                        IncomeOfECPM = 0.7F;
                    }
                    float ingots;
                    // Moves the tier up or down by 0 to 9 percent, since nextInt(10) returns 0
                    // through 9. For example, the 0.2 tier moved up with 7 gives 0.2 + 0.002 × 7 =
                    // 0.214.
                    if (RandomUtils.random.nextBoolean()) {
                        ingots = IncomeOfECPM + (IncomeOfECPM / 100) * RandomUtils.random.nextInt(10);
                    } else {
                        ingots = IncomeOfECPM - (IncomeOfECPM / 100) * RandomUtils.random.nextInt(10);
                    }
                    // The first reward adds a flat 3.0 no matter the tier and clears the flag.
                    // Later rewards add the jittered tier value.
                    if (CommonData.getInstance().isFirstReward()) {
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + 3.0F);
                        CommonData.getInstance().setFirstReward(false);
                    } else {
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + ingots);
                    }
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // A failed show is only logged and tracked. The listener and showOnLoad stay as
                // they are.
                AppLogUtils.log(TAG,"onRewardedAdShowFail" + adError.toString());
                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardedAdShowFail");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                params.put("ad_error_code", adError.code);
                params.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(params);

            }

            @Override
            public void onRewardClick() {
                AppLogUtils.log(TAG,"onRewardClick");
                // The click report uses the eCPM from the latest load or show.
                AdReportedUtils.videoReported("ad_click", "reward", adReward2Ecpm, "", mActivity);
                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardClick");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);

            }

            @Override
            public void onRewardedAdClosed() {
                AppLogUtils.log(TAG,"onRewardedAdClosed");

                // Closing the ad is always reported as rewarded to the listener, which this show
                // then no longer uses. Skipping or reward verification does not change this.
                if (listner != null) {
                    listner.reward(true, adData);
                    listner = null;
                }
                // Starts the next load with the same activity and adData, so a ready ad can be
                // waiting for the next showRewardedVideo.
                if(mActivity!=null)
                    loadRewardAd(mActivity,adData);


                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardedAdClosed");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);

                // The level reward dialog opens only when the count exactly equals one of these
                // ten values. For example, 10 opens it and 11 does not.
                int questionCount = CommonData.getInstance().getTotalTrueAnswerNum();
                // 需要弹等级奖励的节点
                if (questionCount == 10 || questionCount == 55 || questionCount == 145
                        || questionCount == 280 || questionCount == 540 || questionCount == 1620
                        || questionCount == 2120 || questionCount == 2720 || questionCount == 3520
                        || questionCount == 5420) {

                    // Uses the debug dialog's context when that dialog exists, and mActivity
                    // otherwise.
                    LevelRewardDialog.show(mDialog != null ? mDialog.getContext() : mActivity);
                }
                // Stores the time of this close in CommonData as the latest interstitial show
                // time.
                CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());
            }

            @Override
            public void onVideoComplete() {
                AppLogUtils.log(TAG,"onVideoComplete");

                // Paired with the true written on show.
                SPUtil.putAdCompletionTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "reward", adReward2Ecpm, "", mActivity);
                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onVideoComplete");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onVideoError() {
                AppLogUtils.log(TAG,"onVideoError");

                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onVideoError");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Reward verification is only tracked. The reward the listener receives comes from
                // onRewardedAdClosed instead.
                AppLogUtils.log(TAG,"onRewardVerify");

                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardVerify");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);

            }

            @Override
            public void onSkippedVideo() {
                AppLogUtils.log(TAG,"onSkippedVideo");

                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onSkippedVideo");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);
            }

        });

        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoCached() {
                // Caching is only tracked. The show decision waits for onRewardVideoAdLoad.
                AppLogUtils.log(TAG,"onRewardVideoCached");

                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardVideoCached");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);

            }

            @Override
            public void onRewardVideoAdLoad() {
                AppLogUtils.log(TAG,"onRewardVideoAdLoad");

                // Clears the recorded start, so onAdLoadStart can record a new one.
                loadStart = 0;

                printLoadAdInfo();

                // Takes the eCPM and child slot id from the best bid. When there is none, the
                // values from before are kept.
                GMAdEcpmInfo gmAdEcpmInfo = mttRewardAd.getBestEcpm();
                if(gmAdEcpmInfo != null){
                    adReward2Ecpm = gmAdEcpmInfo.getPreEcpm();
                    adNetworkRitId = gmAdEcpmInfo.getAdNetworkRitId();
                    AppLogUtils.log(TAG,"adReward2Ecpm :" + adReward2Ecpm);
                    AppLogUtils.log(TAG,"adNetworkRitId :" + adNetworkRitId);
                }else {
                    AppLogUtils.log(TAG,"getBestEcpm null");
                }


                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardVideoAdLoad");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                TrackClient.getInstance().track(params);
                // A show that found no ready ad plays the ad this load brought.
                if (showOnLoad && mttRewardAd.isReady()) {
                    // Cleared before showing, so a later load cannot show a second time. If the ad
                    // is not ready, the flag stays set for the next load.
                    showOnLoad = false;
                    mttRewardAd.showRewardAd(mActivity);
                }

            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                AppLogUtils.log(TAG,"onRewardVideoLoadFail" + adError.toString());



                // For example, ten 20005 failures in a row bring the count to 10 and select the
                // 20-second delay. A single failure with a different code resets the count and
                // brings back the 2-second delay.
                if (adError.code == 20005){
                    adError20005Count++;
                }else {
                    //其它错误码时将20005的计数器重置为0
                    adError20005Count = 0;
                }

                // A waiting show ends with the error code and loses its listener. Because
                // showOnLoad is also cleared, the retry load that follows does not show anything
                // by itself.
                if(listner != null) {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }
                showOnLoad = false;

                // Only failure codes that isMindError accepts reset the load start time.
                if (XSAdSdk.isMindError(String.valueOf(adError.code))){
                    loadStart = 0;
                }




                //报错,隔一段时间继续自动加载（已有重试在等待时不再另起）
                if (mActivity != null && !retryPending){
                    retryPending = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (adError20005Count < 10){
                                    Thread.sleep(2 * 1000L);
                                }else {
                                    //连续多次20005时拉长重试间隔
                                    Thread.sleep(20 * 1000L);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Moves back to the activity's UI thread before clearing retryPending
                            // and loading. If this retry also fails, it can schedule the next one.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryPending = false;
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }) .start();

                }


                // After a failure, checkAdStatus and the error report both see "0.0D".
                adReward2Ecpm = "0.0D";
                AdReportedUtils.videoReported("ad_error", "reward", adReward2Ecpm, adError.message, mActivity);
                Map<String, Object> params = new HashMap<>();
                params.put("category", "GMRewardAd_onRewardVideoLoadFail");
                params.put("group_ad_unit_id", REWARD_AD_UNIT_ID);
                params.put("child_ad_unit_id",adNetworkRitId);
                params.put("ad_error_code", adError.code);
                params.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(params);
            }
        });


    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ADRewardManager2 getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager2();
        }
        return adManager;
    }


    /**
     * Starts a load for the given activity and data. When the mediation config has not loaded yet,
     * the config callback is registered and loads once it has.
     */
    public void loadRewardAd(Activity activity_, AdData adData) {
        // Overwrites the fields that loadAd and the callbacks read. This includes the adData that
        // a show in progress also uses.
        activity = activity_;
        this.adData = adData;

        // Loads at once when the SDK config is ready. Otherwise the callback registered here
        // starts the load later.
        if (GMMediationAdSdk.configLoadSuccess()){
            // 配置已经加载, 可以开始加载Ad
            loadAd();
        } else {
            // 配置未加载时注册配置回调，加载完成后再加载Ad
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }


    }

    /**
     * Keeps the first start time until something resets it to zero, and it is synchronized against
     * concurrent callers.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }

    public void showRewardedVideo(Activity activity, AdData adData, XSAdSdk.OnAdShowListner listner_) {

        // When ads are disabled, the listener gets an empty code and a new AdData instead of the
        // caller's. Nothing else changes.
        if(!CommonData.getInstance().getEnabledAd()){
            if(listner_ != null) {
                listner_.error("", new AdData());
            }

            return;
        }

        AppLogUtils.log(TAG,"showRewardedVideo");

        AppApplication.rewarded_video = true;
        // These fields are stored before any branch, so the callbacks and the debug dialog report
        // to this caller.
        this.adData = adData;
        listner = listner_;
        mActivity = activity;


        // In debug builds the dialog is shown and startPlay is called right away. A second call
        // while the dialog is open does nothing, and the outcome comes from the dialog's buttons.
        if (AppConstant.isDebug) {
            if (getFalseDialog().isShowing()) {
                return;
            }

            getFalseDialog().show();
            listner_.startPlay(adData);
            return;
        }

        // Shows at once when a loaded ad is ready. Otherwise it starts a load, whose callback shows
        // the ad once it has loaded.
        if (mttRewardAd!=null && mttRewardAd.isReady()) {
            AppLogUtils.log(TAG,"广告已经预加载");
            mttRewardAd.showRewardAd(activity);
        } else {
            AppLogUtils.log(TAG,"广告未预加载,加载");
            // Set before starting the load, so onRewardVideoAdLoad shows the ad once it is ready.
            showOnLoad = true;
            loadRewardAd(activity, adData);
        }
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void showVideo(Activity activity, AdData adData, XSAdSdk.OnAdShowListner listner) {
        // Repeats the enabled check and then hands off to showRewardedVideo, which checks it
        // again.
        if(!CommonData.getInstance().getEnabledAd()){
            if(listner != null) {
                listner.error("", new AdData());
            }

            return;
        }
        showRewardedVideo(activity, adData, listner);
    }

    @Override
    public String checkAdStatus() {

        // Holds "0.0D" at first and after a failed load. Otherwise it holds the latest preEcpm
        // string.
        return adReward2Ecpm;
    }

    @Override
    public void clearPlay() {

    }

    @Override
    public String getVideoType() {
        return "Reward2";
    }


    /**
     * Returns null until a show has set mActivity. The dialog and its listener are created for the
     * current mActivity and rebuilt for another one, and they read the current adData and listner
     * fields each time a button is pressed.
     */
    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null) {
            return null;
        }
        // Rebuilt when no dialog exists yet or when its owner differs from the current mActivity.
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(2);
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    // Both buttons report a reward of true and differ only in the jump flag they
                    // set on the current adData.
                    adData.setJumpAd(true);
                    if(listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickComplete() {
                    adData.setJumpAd(false);
                    if(listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickAdLoadFaile() {
                    // The load-failure button reports error code "10000" with the current adData.
                    if(listner != null) {
                        listner.error("10000", adData);
                    }
                }
            });
        }
        return mDialog;
    }


    /**
     * 打印已加载广告的竞价与缓存信息
     */
    public void printLoadAdInfo() {
        // Only writes logs and changes no state. It is called from onRewardVideoAdLoad after a
        // successful load.
        if (mttRewardAd == null) {
            return;
        }
        // Logs one line for each multi-bidding entry, or a single note when the list is null.
        List<GMAdEcpmInfo> list = mttRewardAd.getMultiBiddingEcpm();
        if (list != null) {
            for (GMAdEcpmInfo adEcpmInfo : list) {
                Log.e(TAG, "***多阶+client相关信息***"
                        + " AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + adEcpmInfo.getPreEcpm()
                        + "  LevelTag:" + adEcpmInfo.getLevelTag()
                        + "  ErrorMsg:" + adEcpmInfo.getErrorMsg()
                        + "  request_id:" + adEcpmInfo.getRequestId()
                        + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName()
                );
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getMultiBiddingEcpm null");
        }

        // Logs the best-priced entry among real-time fill and the cache pool.
        GMAdEcpmInfo adEcpmInfo = mttRewardAd.getBestEcpm();
        if (adEcpmInfo != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息***"
                    + " AdNetworkPlatformId" + adEcpmInfo.getAdNetworkPlatformId()
                    + "  AdNetworkRitId:" + adEcpmInfo.getAdNetworkRitId()
                    + "  ReqBiddingType:" + adEcpmInfo.getReqBiddingType()
                    + "  PreEcpm:" + adEcpmInfo.getPreEcpm()
                    + "  LevelTag:" + adEcpmInfo.getLevelTag()
                    + "  ErrorMsg:" + adEcpmInfo.getErrorMsg()
                    + "  request_id:" + adEcpmInfo.getRequestId()
                    + "  SdkName:" + adEcpmInfo.getAdNetworkPlatformName()
                    + "  CustomSdkName:" + adEcpmInfo.getCustomAdNetworkPlatformName()
            );
        } else {
            Log.e(TAG, "printLoadAdInfo: getBestEcpm null");
        }

        // Logs every entry in the cache pool.
        List<GMAdEcpmInfo> cacheList = mttRewardAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo cacheInfo : cacheList) {
                Log.e(TAG, "***缓存池的全部信息***"
                        + " AdNetworkPlatformId" + cacheInfo.getAdNetworkPlatformId()
                        + "  AdNetworkRitId:" + cacheInfo.getAdNetworkRitId()
                        + "  ReqBiddingType:" + cacheInfo.getReqBiddingType()
                        + "  PreEcpm:" + cacheInfo.getPreEcpm()
                        + "  LevelTag:" + cacheInfo.getLevelTag()
                        + "  ErrorMsg:" + cacheInfo.getErrorMsg()
                        + "  request_id:" + cacheInfo.getRequestId()
                        + "  SdkName:" + cacheInfo.getAdNetworkPlatformName()
                        + "  CustomSdkName:" + cacheInfo.getCustomAdNetworkPlatformName()
                );
            }
        } else {
            Log.e(TAG, "printLoadAdInfo: getCacheList null");
        }
    }

}
