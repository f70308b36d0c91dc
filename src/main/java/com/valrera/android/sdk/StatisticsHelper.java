/*
 * Sets up the analytics and remote-config SDKs at app start and turns a remote config value into
 * the app-wide ad switch. init resolves the channel, stores it in CommonData, turns off automatic
 * config updates and installs a listener. That listener's fetch callback activates the new values,
 * and its activate callback runs getConfig. getConfig reads a per-version JSON value and falls
 * back to the DEFAULT value when that one is null or not JSON. It writes the enabled_ad flag to
 * CommonData, which showInterstitial checks before showing any ad.
 */
package com.valrera.android.sdk;

import android.app.Application;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.ApkUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.hume.readapk.HumeSDK;
import com.valvavo.android.answer.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.valrera.android.sdk.utils.ChannelTools;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    private static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static void init(Application application) {
        LogUtil.wxz(TAG+"-----初始化--init");
        // The channel from HumeSDK is preferred, and ChannelTools is asked only when that returns
        // null; the result also goes to the analytics init below.
        String channel = HumeSDK.getChannel(application);
        if (channel == null) {
            channel = ChannelTools.getChannel();
        }

        CommonData.getInstance().setChannelId(channel);
        // With auto update off, the fetch callback below activates fetched values itself, and the
        // activate callback then rereads the ad switch.
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());
        LogUtil.wxz(TAG+"-----setOnNewConfigfecthed--之前");
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                AppLogUtils.log(TAG, "onFetchComplete");
                LogUtil.wxz(TAG+"-----onFetchComplete");
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                AppLogUtils.log(TAG, "onActiveComplete");
                LogUtil.wxz(TAG+"-----onActiveComplete");
                getConfig();
            }
        });
        UMConfigure.init(application, UM_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");
        // In manual mode, page views are recorded only where the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // The OAID arrives through this callback; until it fires, CommonData keeps whatever OAID
        // it already had.
        UMConfigure.getOaid(application, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                AppLogUtils.log(TAG, "umeng oaid : " + s);
                CommonData.getInstance().setUmengOaid(s);
            }
        });
        UMConfigure.setLogEnabled(false);
        LogUtil.wxz(TAG+"-----最后");

    }

    /**
     * Both onEvent overloads use ValreRaApplication.mApplication, so they rely on it being set
     * first.
     */
    public static void onEvent(String event) {
        MobclickAgent.onEvent(ValreRaApplication.mApplication, event);
    }

    public static void onEvent(String event, Map<String, Object> attributes) {
        MobclickAgent.onEventObject(ValreRaApplication.mApplication, event, attributes);
    }

    public static void getConfig() {
        LogUtil.wxz(TAG+"-----getConfig");
        AppLogUtils.log(TAG, "getConfig");
        // The key is the fixed prefix upper-cased, an underscore, and the version name with its
        // dots turned into underscores, so version 2.1.0 gives the prefix followed by _2_1_0.
        String key = "vivo".toUpperCase(Locale.ROOT) + "_" + ApkUtils.getInstance().getVersionName();
        key=key.replace(".", "_");
        AppLogUtils.log(TAG, "key:" + key);
        String config = UMRemoteConfig.getInstance().getConfigValue(key);
        LogUtil.wxz("开始获取 getConfig---key:"+key+"-----config=="+config);

        // A value that is null or does not parse as JSON falls back to DEFAULT; this parse only
        // validates, and its object is discarded.
        try {
            if (config == null) {
                throw new NullPointerException("config null");
            }
            new JSONObject(config);
            LogUtil.wxz("getConfig---key:"+key+"---try----config=="+config);

        } catch (Exception e) {
            LogUtil.wxz("getConfig---key:"+key+"发生异常-catch--DEFAULT-----config=="+config);

            AppLogUtils.log(TAG, "发生异常:" + e.getLocalizedMessage());
            config = UMRemoteConfig.getInstance().getConfigValue("DEFAULT");
        }
        LogUtil.wxz("getConfig---key:"+key+"最终使用的---config=="+config);

        AppLogUtils.log(TAG, "config:\n" + config);

        // DEFAULT is used unchecked: if it is null nothing changes, and if it is not JSON or lacks
        // a boolean enabled_ad, the JSONException leaves the stored flag as it was. A per-version
        // value that parses but has no enabled_ad also ends up here, without trying DEFAULT.
        if (config != null) {
            try {
                JSONObject object = new JSONObject(config);
                CommonData.getInstance().setEnabledAd(object.getBoolean("enabled_ad"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
