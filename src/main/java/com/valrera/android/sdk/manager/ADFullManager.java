/*
 * Loads and shows full-screen interstitial video ads for one fixed aggregate unit through the
 * bytedance mediation SDK. Each play becomes tracking events, hint toasts and, for users with few
 * correct answers, an addition to the ingots total in CommonData. A caller goes through showVideo
 * or showFullVideo, which store the listener, AdData and Activity, then either show a ready ad or
 * set showOnLoad and call loadRewardAd. loadRewardAd waits for the mediation config when needed
 * and then runs loadAd, which builds a new ad object, attaches the play listener and starts the
 * load. The load callbacks show the ad when a show is pending, or schedule a delayed reload on
 * failure; on close the listener is rewarded, told of the close and cleared, and a new load
 * starts.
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
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.my.app.utils.RandomUtils;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Every entry point works on the one instance from getInstance, so fields such as listner, adData
 * and showOnLoad carry a show request through the asynchronous SDK callbacks; a second show before
 * the first ends replaces them.
 */
public class ADFullManager implements IAdVideoService {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ADFullManager adManager;
    private static final String TAG = "ADFullManager";
    /**
     * Dialog built by getFalseDialog for debug shows; when present it also supplies the context
     * for LevelRewardDialog.
     */
    private TextWatchAdDialog mDialog;
    /**
     * Activity from the latest loadRewardAd call; loadAd builds the ad object and reads the screen
     * size with it, and the retry thread posts back to the UI thread through it.
     */
    private Activity activity;
    /**
     * Replaced by a new object on every loadAd, so isReady and the ecpm getters refer to the
     * latest load.
     */
    private GMInterstitialFullAd mInterstitialFullAd;
    /**
     * Activity from the latest show request; it stays null until the first show, which keeps plain
     * preload failures from retrying and keeps closes from reloading.
     */
    private Activity mActivity;
    /**
     * Listener of the show in progress; set by showFullVideo and cleared after onClose, after a
     * load error is reported, or after the debug dialog's load-fail click.
     */
    private XSAdSdk.OnAdShowListner listner;
    /**
     * Request data from the latest show or load call; onInterstitialFullShow writes the winning
     * network's rit id into it before startPlay.
     */
    private AdData adData;
    /**
     * Rit id of the network that won the latest load or show, sent as child_ad_unit_id in every
     * tracking event; null until a load or show reports one.
     */
    private String adNetworkRitId;
    /**
     * Start time kept by onAdLoadStart; it is reset to 0 when XSAdSdk.isMindError accepts a
     * failure code, so the next onAdLoadStart records a new time.
     */
    private volatile long loadStart = 0;
    /**
     * Set by showFullVideo when no ready ad exists and consumed by onInterstitialFullAdLoad; it is
     * cleared on load failure, so a retry load does not show the ad.
     */
    private boolean showOnLoad;
    /**
     * True while a retry thread sleeps; a failure during that wait starts no further thread.
     */
    private boolean retryPending;

    /**
     * Price string from the last load or show, returned by checkAdStatus; it returns to "0.0D"
     * after each load failure.
     */
    private String adFullEcpm = "0.0D";

    public static ADFullManager getInstance() {
        if (adManager == null) {
            adManager = new ADFullManager();
        }
        return adManager;
    }

    /**
     * Registered only when loadRewardAd finds the config not yet loaded. It unregisters itself
     * before loading, so one registration yields one loadAd, using the activity and adData current
     * when the config arrives.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG, "配置加载成功");
            GMMediationAdSdk.unregisterConfigCallback(this);
            loadAd();
        }
    };
    /**
     * Counts consecutive load failures with code 20005; any other failure code resets it, and from
     * 10 on the retry wait grows from 2 s to 20 s.
     */
    private int adError20005Count = 0;

    /**
     * Tracks the attempt, builds a new ad object and slot, attaches the play listener and then
     * starts the load with its callback. It needs activity, which loadRewardAd stores before
     * calling it.
     */
    private void loadAd() {
        LogUtil.wxz("wxzlog", "ADFullManager-------loadAd---开始");
        AppLogUtils.log(TAG, "loadRewardAd" + GsonUtils.getGson().toJson(adData));
        Map<String, Object> values = new HashMap<>();
        values.put("category", "InterstitialFullAd_loadAd");
        //聚合广告id
        values.put("group_ad_unit_id", "102219835");
        //子广告Id
        values.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(values);

        // Prefers the stored request user id and falls back to the Android ID read through the
        // current activity when none is stored.
        String userId = SPUtil.getAcsRequestUserID();
        if (userId == null) {
            userId = SystemUtils.getAndroidID(activity);
        }


        // Each load builds a new ad object for the fixed aggregate unit; the slot asks for a
        // full-screen image size, full volume, portrait orientation and bid notification, with a
        // reward of 3 named in it.
        mInterstitialFullAd = new GMInterstitialFullAd(activity, "102219835");
        GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setVolume(1.0f)
                .setUserID(userId)
                .setCustomData(new HashMap<String, String>())
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(1) // 竖屏
                .setBidNotify(true)
                .build();

        LogUtil.wxz("wxzlog", "ADFullManager-------loadAd----中间");
        // Every play callback sends a tracking event tagged with the current adNetworkRitId; only
        // show and close also drive the listener and the app's reward state.
        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                LogUtil.wxz("wxzlog", "ADFullManager----onInterstitialFullShow---展示全屏视频");
                AppLogUtils.log(TAG, "onInterstitialFullShow");
                Log.e("adState", "展示全屏视频 ");
                // The shown ad's own price replaces the load-time one and is also written to
                // CommonData, which the reward step below reads back.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    String preEcpm = showEcpm.getPreEcpm();
                    if (preEcpm != null) {
                        adFullEcpm = preEcpm;
                        CommonData.getInstance().setEcpm(adFullEcpm);
                    }
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                }
                // The network rit id goes into adData only when known, and then startPlay receives
                // adData.
                if (listner != null) {
                    if (adNetworkRitId != null) {
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.startPlay(adData);
                }
                // Called with true on show; onVideoComplete calls it with false.
                SPUtil.putAdCompletionTimes(true);
                AdReportedUtils.videoReported("ad_show", "full", adFullEcpm, "", mActivity);
                AppLogUtils.log(TAG, "adFullEcpm:" + adFullEcpm + " adNetworkRitId" + adNetworkRitId);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullShow");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //ecpm
                values.put("ecpm", adFullEcpm);
                //上报
                TrackClient.getInstance().track(values);

                // Picks the hint by correct-answer count. Below 5 it names how many remain until
                // 5, and exactly 5 and exactly 20 get their own texts. From 6 to 19 it counts down
                // to 20, and above 20 a fixed text is used. Example: 3 correct answers gives a
                // count of 2.
                int totalTrueAnswerNum = CommonData.getInstance().getTotalTrueAnswerNum();
                if (totalTrueAnswerNum < 5) {
                    ToastUtil.showLong("再答对" + (5 - totalTrueAnswerNum) + "题，即可提现新人红包");
                } else if (totalTrueAnswerNum == 5) {
                    ToastUtil.showLong("看完本次视频，即可提现新人红包");
                } else if (totalTrueAnswerNum < 20) {
                    ToastUtil.showLong("再答" + (20 - totalTrueAnswerNum) + "题，即可解锁大额红包奖励");
                } else if (totalTrueAnswerNum == 20) {
                    ToastUtil.showLong("看完本次视频，解锁大额红包提现项");

                } else {
                    ToastUtil.showLong("看完视频，获得翻倍红包奖励");
                }

                // Only users with fewer than 5 correct answers get ingots on a show. The
                // CommonData ecpm is divided by 100, and a missing value falls back to "0.00",
                // which lands in the lowest tier.
                if (CommonData.getInstance().getTotalTrueAnswerNum() < 5) {
                    String ecpm = CommonData.getInstance().getEcpm();
                    if (ecpm == null) {
                        ecpm = "0.00";
                    }
                    float ecpmF = Float.valueOf(ecpm) / 100;
                    float originReward = 0f;

                    // Tiers on ecpm/100: up to 30 gives 0.1, and above that 0.2, 0.3, 0.4, 0.5 and
                    // 0.6 up to 50, 100, 150, 200 and 400, with 0.7 above 400. Example: ecpm
                    // "4500" gives 45.0 and so 0.2.
                    if (ecpmF <= 30) {
                        originReward = 0.1f;
                    } else if (ecpmF > 30 && ecpmF <= 50) {
                        originReward = 0.2f;
                    } else if (ecpmF > 50 && ecpmF <= 100) {
                        originReward = 0.3f;
                    } else if (ecpmF > 100 && ecpmF <= 150) {
                        originReward = 0.4f;
                    } else if (ecpmF > 150 && ecpmF <= 200) {
                        originReward = 0.5f;
                    } else if (ecpmF > 200 && ecpmF <= 400) {
                        originReward = 0.6f;
                    } else if (ecpmF > 400) {
                        originReward = 0.7f;
                    }

                    // A coin flip adds or subtracts originReward/100 times nextInt(10), which is 0
                    // to 9 percent. Example: 0.2 with a draw of 7 gives 0.214 or 0.186.
                    float ingots;
                    if (RandomUtils.random.nextBoolean()) {
                        ingots = originReward + (originReward / 100) * RandomUtils.random.nextInt(10);
                    } else {
                        ingots = originReward - (originReward / 100) * RandomUtils.random.nextInt(10);

                    }

                    // The first reward is a flat 3 instead of the computed value; clearing the
                    // flag makes later shows use the tiers.
                    if (CommonData.getInstance().isFirstReward()) {
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + 3f);
                        CommonData.getInstance().setFirstReward(false);
                    } else {
                        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + ingots);
                    }
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                LogUtil.wxz("wxzlog", "ADFullManager----onInterstitialFullShowFail---");
                AppLogUtils.log(TAG, "onInterstitialFullShowFail" + adError.toString());
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullShowFail");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //错误码
                values.put("ad_error_code", adError.code);
                //错误信息
                values.put("ad_error_message", adError.message);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onInterstitialFullClick() {
                LogUtil.wxz("wxzlog", "ADFullManager----onInterstitialFullClick---");
                AppLogUtils.log(TAG, "onInterstitialFullClick");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullClick");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);

            }

            @Override
            public void onInterstitialFullClosed() {
                LogUtil.wxz("wxzlog", "ADFullManager----onInterstitialFullClosed---");
                AppLogUtils.log(TAG, "onInterstitialFullClosed");
                if (listner != null) {
                    listner.reward(true, adData);
                }
                // Reloading on close prepares an ad for the next show. It runs only after a show
                // request has set mActivity, and it reuses the same adData.
                if (mActivity != null) {
                    loadRewardAd(mActivity, adData);
                }
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullClosed");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);

                // The level-reward dialog opens only at these exact correct-answer counts, for
                // example at 55 but not at 54 or 56.
                int totalTrueAnswerNum = CommonData.getInstance().getTotalTrueAnswerNum();
                if (totalTrueAnswerNum == 10 || totalTrueAnswerNum == 55 || totalTrueAnswerNum == 145
                        || totalTrueAnswerNum == 280 || totalTrueAnswerNum == 540
                        || totalTrueAnswerNum == 1620 || totalTrueAnswerNum == 2120
                        || totalTrueAnswerNum == 2720 || totalTrueAnswerNum == 3520
                        || totalTrueAnswerNum == 5420) {
                    try {
                        // mDialog exists only on the debug path; otherwise the shown Activity is
                        // used. Any exception is swallowed so the close callbacks below still run.
                        LevelRewardDialog.show(mDialog != null ? mDialog.getContext() : mActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (listner != null) {
                    listner.onClose();
                    listner = null;
                }
                // The close time is stored in CommonData whether or not a listener was set.
                CommonData.getInstance().setLatestADInterstitialShowTime(System.currentTimeMillis());

            }

            @Override
            public void onVideoComplete() {
                LogUtil.wxz("wxzlog", "ADFullManager----onVideoComplete---");
                AppLogUtils.log(TAG, "onVideoComplete");
                SPUtil.putAdCompletionTimes(false);
                AdReportedUtils.videoReported("ad_play_complete", "full", adFullEcpm, "", mActivity);
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onVideoComplete");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onVideoError() {
                LogUtil.wxz("wxzlog", "ADFullManager----onVideoError---");
                AppLogUtils.log(TAG, "onVideoError");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onVideoError");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.wxz("wxzlog", "ADFullManager----onSkippedVideo---");
                AppLogUtils.log(TAG, "onSkippedVideo");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onSkippedVideo");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdOpened() {
                LogUtil.wxz("wxzlog", "ADFullManager----onAdOpened---");
                AppLogUtils.log(TAG, "onAdOpened");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onAdOpened");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.wxz("wxzlog", "ADFullManager----onAdLeftApplication---");
                AppLogUtils.log(TAG, "onAdLeftApplication");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onAdLeftApplication");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtil.wxz("wxzlog", "ADFullManager----onRewardVerify---");
                AppLogUtils.log(TAG, "onRewardVerify");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onRewardVerify");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //上报
                TrackClient.getInstance().track(values);
            }
        });

        LogUtil.wxz("wxzlog", "ADFullManager-------loadAd----结尾");
        // The load result arrives through this callback.
        mInterstitialFullAd.loadAd(gmAdSlotInterstitialFull, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                LogUtil.wxz("wxzlog", "ADFullManager-------loadAd----onInterstitialFullLoadFail---" + "adError.code==" + adError.code + adError.toString());
                AppLogUtils.log(TAG, "onInterstitialFullLoadFail" + adError.toString());
                // Example: three 20005 failures in a row make the count 3, and a failure with any
                // other code sets it back to 0.
                if (adError.code == 20005) {
                    adError20005Count++;
                } else {
                    adError20005Count = 0;
                }
                //视频加载失败上报
                try {
                    AdReportedUtils.videoReported("ad_error", "full", adFullEcpm, adError.message, mActivity);
                } catch (Exception e) {

                }
                if (listner != null) {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }
                // With showOnLoad cleared, the retry load only prepares an ad; the caller has
                // already received error() and must ask again to show.
                showOnLoad = false;
                // When XSAdSdk.isMindError accepts the code, loadStart returns to 0, so
                // onAdLoadStart records a new start time.
                if (XSAdSdk.isMindError(String.valueOf(adError.code))) {
                    loadStart = 0;
                }
                // Retries only happen after showFullVideo has set mActivity; a failure on a plain
                // preload is not retried, and a failure while a retry waits starts no second one.
                if (mActivity != null && !retryPending) {
                    retryPending = true;
                    // 失败后延迟重新加载，连续 20005 错误过多时放慢重试
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits 2 s while there are fewer than 10 consecutive 20005
                                // failures, and 20 s from the tenth on; an interrupt ends the wait
                                // early and the reload still runs.
                                if (adError20005Count < 10) {
                                    Thread.sleep(2 * 1000);
                                } else {
                                    Thread.sleep(20 * 1000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The reload is posted to the UI thread through the stored activity.
                            // retryPending clears there, just before the new load, so a failure of
                            // that load can schedule the next retry.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryPending = false;
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }).start();
                }
                // The price resets after each failure, so checkAdStatus reports "0.0D" until a
                // later load or show sets it again.
                adFullEcpm = "0.0D";
                //加载失败上报
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullLoadFail");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);
                //错误码
                values.put("ad_error_code", adError.code);
                //错误信息
                values.put("ad_error_message", adError.message);
                //上报
                TrackClient.getInstance().track(values);

            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogUtil.wxz("wxzlog", "ADFullManager-------loadAd----onInterstitialFullAdLoad==");
                AppLogUtils.log(TAG, "onInterstitialFullAdLoad");
                GMAdEcpmInfo bestEcpm = mInterstitialFullAd.getBestEcpm();
                if (bestEcpm != null) {
                    String preEcpm = bestEcpm.getPreEcpm();
                    if (preEcpm != null) {
                        adFullEcpm = preEcpm;
                    }
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "preEcpm : " + preEcpm);
                    AppLogUtils.log(TAG, "adNetworkRitId : " + adNetworkRitId);
                } else {
                    AppLogUtils.log(TAG, "getBestEcpm null");
                }

                // A missing cache list is only logged.
                if (mInterstitialFullAd.getCacheList() == null) {
                    AppLogUtils.log(TAG, "cacheList null ");
                }
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullAdLoad");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(values);
                // A show that found no ready ad plays the ad this load brought.
                if (showOnLoad && mInterstitialFullAd.isReady()) {
                    showOnLoad = false;
                    mInterstitialFullAd.showAd(mActivity);
                }
            }


            @Override
            public void onInterstitialFullCached() {
                LogUtil.wxz("wxzlog", "ADFullManager-------loadAd----onInterstitialFullCached==");
                AppLogUtils.log(TAG, "onInterstitialFullCached");
                Map<String, Object> values = new HashMap<>();
                values.put("category", "GMInterstitialFullAd_onInterstitialFullCached");
                //聚合广告id
                values.put("group_ad_unit_id", "102219835");
                //子广告Id
                values.put("child_ad_unit_id", adNetworkRitId);

                TrackClient.getInstance().track(values);
            }
        });


    }

    /**
     * Stores activity and adData for loadAd. When SPUtil.getAdFullShowTimes is 5 or more, it also
     * preloads both ADRewardManager instances with null data. Example: a value of 4 gives one load
     * here, 5 gives three.
     */
    public void loadRewardAd(final Activity activity, AdData adData) {
        // 激励视频
        if (SPUtil.getAdFullShowTimes() >= 5) {
            LogUtil.wxz("wxzlog", "ADFullManager-------loadRewardAd---");
            ADRewardManager.getInstance().loadRewardAd(activity, null);
            ADRewardManager2.getInstance().loadRewardAd(activity, null);
        }
        this.activity = activity;
        this.adData = adData;
        // When the mediation config is not ready, the callback is registered and loads once the
        // config has loaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.wxz("wxzlog", "ADFullManager-------loadRewardAd---loadAd");
            loadAd();
        } else {
            LogUtil.wxz("wxzlog", "ADFullManager-------loadRewardAd---configLoad");
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }

    }

    /**
     * Writes only when loadStart is 0, so repeated calls before a reset keep the first time;
     * synchronized so that two threads cannot both see 0 and overwrite each other.
     */
    private synchronized void onAdLoadStart() {
        if (loadStart == 0) {
            loadStart = System.currentTimeMillis();
        }
    }


    /**
     * This path is used when ads are enabled and the build is not in debug mode. In that case, it
     * shows a cached ready ad or, if none is ready, starts a load and shows the ad once it loads.
     */
    public void showFullVideo(Activity mActivity, AdData adData, final XSAdSdk.OnAdShowListner listener) {
        // With ads disabled, the listener gets error with an empty code and a new AdData, and no
        // field is changed, so an earlier show's state remains.
        if (!CommonData.getInstance().getEnabledAd()) {
            if (listener != null) {
                LogUtil.wxz("wxzlog", "showFullVideo----getEnabledAd---listner非空");
                listener.error("", new AdData());
            }
            LogUtil.wxz("wxzlog", "showFullVideo----getEnabledAd----直接return");
            return;
        }
        AppLogUtils.log(TAG, "showFullVideo" + GsonUtils.getGson().toJson(adData));
        // The app-wide rewarded_video flag is set before any branch, on debug and real paths
        // alike.
        AppApplication.rewarded_video = true;
        // Stored before the debug branch because getFalseDialog and its click callbacks read
        // mActivity, adData and listner.
        this.adData = adData;
        this.listner = listener;
        this.mActivity = mActivity;
        // Debug builds load no real ad: startPlay fires at once and the dialog's buttons decide
        // reward or error, while a show request during an open dialog is ignored.
        if (AppConstant.isDebug) {
            if (getFalseDialog().isShowing()) {
                LogUtil.wxz("wxzlog", "showFullVideo----getFalseDialog----直接return");
                return;
            } else {
                listener.startPlay(adData);
                getFalseDialog().show();
                LogUtil.wxz("wxzlog", "showFullVideo----AppConstant.isDebug----直接return");
                return;
            }
        }

        // isReady is checked only when an ad object exists; before the first load the show falls
        // through to a load.
        boolean ready = false;
        if (mInterstitialFullAd != null) {
            ready = mInterstitialFullAd.isReady();
        }
        if (ready) {
            LogUtil.wxz("wxzlog", "showFullVideo----广告已经预加载----显示广告");
            AppLogUtils.log(TAG, "广告已经预加载");
            mInterstitialFullAd.showAd(mActivity);
        } else {
            LogUtil.wxz("wxzlog", "showFullVideo----广告未预加载----loadRewardAd");
            AppLogUtils.log(TAG, "广告未预加载");
            showOnLoad = true;
            loadRewardAd(mActivity, adData);
        }
    }

    @Override
    public void showVideo(final Activity mActivity, AdData adData, final XSAdSdk.OnAdShowListner listener) {
        // Uses the same disabled check as showFullVideo, so a disabled call returns before
        // rewarded_video is set.
        if (!CommonData.getInstance().getEnabledAd()) {
            if (listener != null) {
                listener.error("", new AdData());
            }
            return;
        }
        AppApplication.rewarded_video = true;
        showFullVideo(mActivity, adData, listener);
    }


    @Override
    public void preLoad() {

    }

    @Override
    public String checkAdStatus() {
        return adFullEcpm;
    }

    /**
     * The dialog is built for the current mActivity and rebuilt when a show comes from another
     * Activity.
     */
    private TextWatchAdDialog getFalseDialog() {
        // Returns null until a show has set mActivity; showFullVideo stores mActivity before
        // calling it.
        if (mActivity == null) return null;
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(1);
            // Both button paths reward with true and differ only in the jumpAd flag; the load-fail
            // path reports code "10000" and clears listner.
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    adData.setJumpAd(true);
                    if (listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickComplete() {
                    adData.setJumpAd(false);
                    if (listner != null) {
                        listner.reward(true, adData);
                    }
                }

                @Override
                public void OnClickAdLoadFaile() {
                    if (listner != null) {
                        listner.error("10000", adData);
                        listner = null;
                    }
                    // Same isMindError reset of loadStart as a real load failure, applied to the
                    // fixed code "10000".
                    if (XSAdSdk.isMindError("10000")) {
                        loadStart = 0;
                    }
                }
            });
        }
        return mDialog;
    }

    @Override
    public void clearPlay() {

    }

    @Override
    public String getVideoType() {
        return "Full1";
    }
}
