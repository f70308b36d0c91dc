package com.valvavo.android.answer.utils;

/**
 * Stored values of the ad and account flows. putAdCompletionTimes(true) marks an ad as showing and
 * counts the videos shown, which decides when a revive offers a rewarded video.
 */
public class SPUtil {
    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    public static String getAcsRequestUserID() {
        return sp().getString("acs_request_user_id");
    }

    public static void putAdCompletionTimes(boolean showing) {
        sp().putBoolean("ad_showing", showing);
        if (showing) {
            sp().putInt("ad_full_times", getAdFullShowTimes() + 1);
        }
    }

    public static int getAdFullShowTimes() {
        return sp().getInt("ad_full_times", 0);
    }

    public static long getAcsRegisterTimer() {
        long time = sp().getLong("acs_register_time", 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            sp().putLong("acs_register_time", time);
        }
        return time;
    }

    public static String getAcsSecret() {
        return sp().getString("acs_secret");
    }

    public static String getWxOpenID() {
        return sp().getString("wx_open_id");
    }

    public static String getWxTokenData() {
        return sp().getString("wx_token_data");
    }
}
