/*
 * Preloads and shows one full-screen interstitial ad through the mediation ad SDK, held in a
 * lazily created singleton. loadRewardAd records the Activity and AdData and starts loadAd, either
 * directly or once the mediation config has loaded. loadAd builds a fresh ad object, wires its
 * show and load callbacks and requests the ad. showInterstitial stores the caller's listener, then
 * shows a ready ad at once or sets showOnLoad so the next successful load shows it. Closing the ad
 * rewards the listener and preloads the next one, while a load failure reports an error and
 * schedules a delayed retry; debug builds show a placeholder dialog instead of an ad.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.sdk.TrackClient;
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
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.ui.dialog.TextWatchAdDialog;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.AdReportedUtils;
import com.valrera.android.xsbusi.XSAdSdk;

import java.util.HashMap;
import java.util.Map;

public class ADInterstitialManager {
    private static ADInterstitialManager adManager;
    /**
     * Replaced by a new object on every loadAd, so isReady and showAd always refer to the most
     * recent load.
     */
    private GMInterstitialFullAd mInterstitialFullAd;
    /**
     * The Activity the ad is built and shown with, and the owner of the placeholder dialog; each
     * loadRewardAd and showInterstitial call replaces it.
     */
    private Activity mActivity;
    // 记录config
    private AdData adData;
    /**
     * Receives the outcome of one show request; it is set to null after the reward on close or
     * after the error on load failure, so later close or load-fail callbacks do not reach it
     * again.
     */
    private XSAdSdk.OnAdShowListner listner;
    private String TAG = "ad_store";
    /**
     * Child unit id of the network that served the ad, taken from the ecpm info on load and on
     * show; it is null until then and is sent as child_ad_unit_id in every tracking event.
     */
    private String adNetworkRitId;
    /**
     * Price string reported with ad_show, ad_play_complete and ad_error; it starts at "0.0D", is
     * overwritten by the best ecpm on load and by the show ecpm on show, and returns to "0.0D" on
     * each load failure.
     */
    private String adInterstitialEcpm = "0.0D";
    private TextWatchAdDialog mDialog;
    /**
     * Set by showInterstitial when no ad is ready; cleared when a load delivers and shows an ad or
     * when a load fails, so a retry after a failure only preloads.
     */
    private boolean showOnLoad;
    /**
     * True from the moment a retry is scheduled until that retry runs on the UI thread.
     */
    private boolean retryPending;

    /**
     * Debug-only path: the no-argument Handler binds to the Looper of the thread that creates the
     * singleton. Each message that finds the placeholder dialog hidden shows it and reports adShow
     * and startPlay to the listener; a message while it is showing does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getFalseDialog().isShowing()) {
                return;
            }
            getFalseDialog().show();


            if (listner != null) {
                listner.adShow(adData);
                listner.startPlay(adData);
            }
        }
    };

    /**
     * Registered by loadRewardAd when the mediation config is not yet loaded; loads once it has.
     */
    private GMSettingConfigCallback gmSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AppLogUtils.log(TAG, "配置加载成功");
            //重新初始化广告
            GMMediationAdSdk.unregisterConfigCallback(this);
            loadAd();
        }
    };

    /**
     * Counts consecutive load failures with code 20005; a failure with any other code resets it to
     * 0, while a successful load leaves it unchanged. It picks the retry delay below.
     */
    private int adError20005Count = 0;

    private void loadAd() {
        AppLogUtils.log(TAG, "loadAd");
        // This attempt is tracked before the new ad object exists, so child_ad_unit_id carries the
        // id from the previous load or show, or null.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("category", "GMInterstitialFullAd_loadAd");
        attributes.put("group_ad_unit_id", "102220712");
        attributes.put("child_ad_unit_id", adNetworkRitId);
        TrackClient.getInstance().track(attributes);
        // The stored request user id is preferred; the Android ID is used only when that is null.
        String acsRequestUserID = SPUtil.getAcsRequestUserID();
        if (acsRequestUserID == null) {
            acsRequestUserID = SystemUtils.getAndroidID(mActivity);
        }
        // A new ad object for each load drops the reference to the previous one, including any ad
        // it had ready.
        mInterstitialFullAd = new GMInterstitialFullAd(mActivity, "102220712");
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity)) // 用于模版类广告
                .setVolume(1.0f)
                .setUserID(acsRequestUserID)// 用户id,必传参数
                .setCustomData(new HashMap<>())//用户的自定义数据,可选参数
                .setRewardName("金币") // 奖励的名称,可选参数
                .setRewardAmount(1)   //奖励的数量,可选参数
                .setOrientation(2)
                .build();
        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AppLogUtils.log(TAG, "onInterstitialFullShow");
                Log.e("adState", "插屏广告展示");

                // The show ecpm replaces the value from load; the network id is overwritten even
                // when null, but only a non-null id is copied into adData.
                GMAdEcpmInfo showEcpm = mInterstitialFullAd.getShowEcpm();
                if (showEcpm != null) {
                    String preEcpm = showEcpm.getPreEcpm();
                    if (preEcpm != null) {
                        adInterstitialEcpm = preEcpm;
                    }
                    adNetworkRitId = showEcpm.getAdNetworkRitId();
                }
                // Without a listener, only the stored state and the reports below are updated.
                if (listner != null) {
                    if (adNetworkRitId != null) {
                        adData.setAdSourceId(adNetworkRitId);
                    }
                    listner.adShow(adData);
                    listner.startPlay(adData);
                }
                SPUtil.putAdCompletionTimes(true);

                AdReportedUtils.videoReported("ad_show", "insert", adInterstitialEcpm, "", mActivity);

                AppLogUtils.log(TAG, "adFullEcpm:" + adInterstitialEcpm + " adFullEcpm" + adNetworkRitId);
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullShow");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                // A show failure is only tracked: the listener is not told, and showOnLoad is not
                // touched.
                AppLogUtils.log(TAG, "onInterstitialFullShowFail");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullShowFail");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                attributes.put("ad_error_code", adError.code);
                attributes.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onInterstitialFullClick() {
                AppLogUtils.log(TAG, "onInterstitialFullClick");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullClick");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onInterstitialFullClosed() {
                AppLogUtils.log(TAG, "onInterstitialFullClosed");

                // The reward goes out on close, always with true; the listener is then cleared so
                // that no later close or load failure reaches it.
                if (listner != null) {
                    listner.reward(true, adData);
                    listner = null;
                }


                // Preloads the next ad with the same AdData so that a later showInterstitial can
                // show it at once.
                if (mActivity != null) {
                    loadRewardAd(mActivity, adData);
                }

                SPUtil.putAdCompletionTimes(false);

                AdReportedUtils.videoReported("ad_play_complete", "insert", adInterstitialEcpm, "", mActivity);

                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullClosed");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onVideoComplete() {
                AppLogUtils.log(TAG, "onVideoComplete");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onVideoComplete");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onVideoError() {
                AppLogUtils.log(TAG, "onVideoError");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onVideoError");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onSkippedVideo() {
                AppLogUtils.log(TAG, "onSkippedVideo");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onSkippedVideo");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onAdOpened() {
                AppLogUtils.log(TAG, "onAdOpened");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onAdOpened");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onAdLeftApplication() {
                AppLogUtils.log(TAG, "onAdLeftApplication");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onAdLeftApplication");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Reward verification is only tracked; the listener's reward comes from
                // onInterstitialFullClosed.
                AppLogUtils.log(TAG, "onRewardVerify");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onRewardVerify");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }
        });
        mInterstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                AppLogUtils.log(TAG, "onInterstitialFullLoadFail");
                // Five 20005 failures in a row raise the count to 5; a failure with any other code
                // sets it back to 0.
                if (adError.code == 20005) {
                    adError20005Count++;
                } else {
                    adError20005Count = 0;
                }
                adInterstitialEcpm = "0.0D";
                AdReportedUtils.videoReported("ad_error", "insert", adInterstitialEcpm, adError.message, mActivity);
                // The pending show request fails with the error code as text, and its listener is
                // dropped.
                if (listner != null) {
                    listner.error(String.valueOf(adError.code), adData);
                    listner = null;
                }
                // Cleared so that the retry below only preloads; a new showInterstitial must ask
                // again to show.
                showOnLoad = false;
                // Retries wait on a background thread and then load on the UI thread, because the
                // ad SDK is built with the Activity. The retry has no upper limit, but a failure
                // while a retry waits starts no second one.
                if (mActivity != null && !retryPending) {
                    retryPending = true;
                    // 失败后延时重试,连续 20005 错误过多时拉长间隔
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The count was already raised above, so the 10th consecutive
                                // 20005 failure is the first to wait 20 seconds; failures 1 to 9
                                // wait 2 seconds.
                                if (adError20005Count < 10) {
                                    Thread.sleep(2000);
                                } else {
                                    Thread.sleep(20000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared on the UI thread right before the load, so a failure
                                    // of this retry can schedule the next one.
                                    retryPending = false;
                                    loadRewardAd(mActivity, adData);
                                }
                            });
                        }
                    }).start();
                }
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullLoadFail");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                attributes.put("ad_error_code", adError.code);
                attributes.put("ad_error_message", adError.message);
                TrackClient.getInstance().track(attributes);
            }


            @Override
            public void onInterstitialFullAdLoad() {
                AppLogUtils.log(TAG, "onInterstitialFullAdLoad");
                // The best ecpm of the load seeds the price and the network id; the show callback
                // may replace both later.
                GMAdEcpmInfo bestEcpm = mInterstitialFullAd.getBestEcpm();
                if (bestEcpm != null) {
                    String preEcpm = bestEcpm.getPreEcpm();
                    if (preEcpm != null) {
                        adInterstitialEcpm = preEcpm;
                        AppLogUtils.log(TAG, "adInterstitialEcpm : " + adInterstitialEcpm);
                    }
                    adNetworkRitId = bestEcpm.getAdNetworkRitId();
                    AppLogUtils.log(TAG, "adNetworkRitId : " + adNetworkRitId);
                } else {
                    AppLogUtils.log(TAG, "getBestEcpm null ");
                }
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullAdLoad");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
                // A show that found no ready ad plays the ad this load brought.
                if (showOnLoad && mInterstitialFullAd.isReady()) {
                    showOnLoad = false;
                    mInterstitialFullAd.showAd(mActivity);
                }
            }

            @Override
            public void onInterstitialFullCached() {
                AppLogUtils.log(TAG, "onInterstitialFullCached");
                Map<String, Object> attributes = new HashMap<>();
                attributes.put("category", "GMInterstitialFullAd_onInterstitialFullCached");
                attributes.put("group_ad_unit_id", "102220712");
                attributes.put("child_ad_unit_id", adNetworkRitId);
                TrackClient.getInstance().track(attributes);
            }
        });
    }

    public static ADInterstitialManager getInstance() {
        if (adManager == null) {
            adManager = new ADInterstitialManager();
        }
        return adManager;
    }

    /**
     * Logs the config as JSON, then stores the Activity and config for loadAd and every later
     * callback; if the mediation config has not loaded yet, the load waits for
     * gmSettingConfigCallback.
     */
    public void loadRewardAd(Activity activity, AdData config) {
        AppLogUtils.log(TAG, GsonUtils.getGson().toJson(config));
        mActivity = activity;
        adData = config;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback);
        }
    }

    /**
     * The ad switch from CommonData is checked first, and a disabled switch fails the listener at
     * once with an empty code and a new AdData rather than the given config. Otherwise the given
     * listener replaces any previous one, which is then never notified.
     */
    public void showInterstitial(Activity activity, AdData config, XSAdSdk.OnAdShowListner onAdShowListner) {
        if (CommonData.getInstance().getEnabledAd()) {
            AppLogUtils.log(TAG, "showInterstitial");
            adData = config;
            listner = onAdShowListner;
            mActivity = activity;
            // Debug builds skip the ad SDK and show the placeholder dialog through mHandler, which
            // does not read the message code.
            if (AppConstant.isDebug) {
                mHandler.sendEmptyMessage(1001);
                return;
            }
            // Shows at once when a preloaded ad is ready. Otherwise it starts a load and shows the
            // ad once it has loaded.
            if (mInterstitialFullAd != null && mInterstitialFullAd.isReady()) {
                AppLogUtils.log(TAG, "广告已经预加载");
                mInterstitialFullAd.showAd(activity);
            } else {
                AppLogUtils.log(TAG, "广告未预加载");
                showOnLoad = true;
                loadRewardAd(activity, config);
            }
        } else {
            if (onAdShowListner != null) {
                onAdShowListner.error("", new AdData());
            }
        }
    }


    /**
     * The dialog is created for the current Activity and rebuilt when mActivity changes.
     */
    private TextWatchAdDialog getFalseDialog() {
        // Returns null when no Activity has been stored.
        if (mActivity == null) return null;
        if (mDialog == null || mDialog.getOwnerActivity() != mActivity) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setOwnerActivity(mActivity);
            mDialog.setLayoutChange(3);
            // The callbacks read listner and adData at click time, so they report to the current
            // request, not the one that built the dialog. Skipping and completing both reward with
            // true and differ only in the jumpAd flag, while a load-failure click reports error
            // "10000".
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
                    }
                }
            });
        }
        return mDialog;
    }

}
