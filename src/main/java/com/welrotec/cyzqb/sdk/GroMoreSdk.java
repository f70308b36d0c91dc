/*
 * Builds the GroMore mediation configuration and starts the mediation SDK at most once per
 * GroMoreSdk instance. getInstance lazily creates one shared instance using double-checked locking
 * on the class. buildV2Config gathers user segment data, Pangle options and privacy answers into a
 * GMAdConfig. init builds that config with the app name string resource, passes it to
 * GMMediationAdSdk.initialize, and then sets the init flag so later calls do nothing.
 */
package com.welrotec.cyzqb.sdk;

import android.content.Context;
import android.provider.Settings;

import com.welrotec.cyzqb.R;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.valvavo.android.answer.utils.CommonUtil;
import com.valvavo.android.answer.utils.SPUtil;

import java.util.HashMap;

public class GroMoreSdk {
    /**
     * Volatile so a thread that skips the lock sees a fully constructed instance after another
     * thread publishes it.
     */
    private static volatile GroMoreSdk instance;
    /**
     * Becomes true only after initialize returns, so if initialize throws, the flag stays false
     * and a later call tries again.
     */
    private boolean init;

    public GroMoreSdk() {
        this.init = false;
    }

    public static GroMoreSdk getInstance() {
        if (instance == null) {
            synchronized (GroMoreSdk.class) {
                // A second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new GroMoreSdk();
                }
            }
        }
        return instance;
    }

    private static String getAndroidID(Context context) {
        // Reads the device's android_id secure setting; it serves both as the fallback user id and
        // as the publisher device id.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static GMAdConfig buildV2Config(Context context,
                                           String appId,
                                           String appName) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        String userID = SPUtil.getAcsRequestUserID();
        // The stored user id is replaced only when it is null; an empty string is kept as it is.
        if (userID == null) {
            userID = getAndroidID(context);
        }
        // One channel value feeds the channel, the sub-channel and the user value group; channel
        // "abc" gives sub-channel "abc0001", and a null channel gives "null0001".
        String channel = CommonUtil.getUmChannel(context);
        userInfoForSegment.setUserId(userID);
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel(channel);
        userInfoForSegment.setSubChannel(channel + "0001");
        userInfoForSegment.setAge(12);
        userInfoForSegment.setUserValueGroup(channel);
        userInfoForSegment.setCustomInfos(new HashMap<>());
        HashMap<String, Object> customMap = new HashMap<>();
        // Debug mode is on, and the publisher device id is read again here rather than reusing
        // userID, which may hold the stored id instead.
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(true)
                .setPublisherDid(getAndroidID(context))
// 是否打开优量汇测试广告位  true为测试广告 false为正式广告
                .setOpenAdnTest(false)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // Privacy answers for the mediation SDK: phone state may be read, the MAC
                    // address is reported as empty, and the user is treated as an adult.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setLocalExtra(customMap)
                .build();
    }

    public void init(Context mContext) {
        if (!init) {
            GMAdConfig gmAdConfig = buildV2Config(mContext, "YOUR_GROMORE_APP_ID",
                    mContext.getString(R.string.app_name));
            GMMediationAdSdk.initialize(mContext, gmAdConfig);
            init = true;
        }
    }
}
