/*
 * Holds process-wide state in one lazily created instance. The context, channel, OAID, ad switch,
 * eCPM and answer counters live only in memory, in volatile fields. The ingots, the first-reward
 * flag and tj are read and written through one SharedPreferences file on every call. setContext
 * must run before any of those persisted getters or setters, because prefs() uses the stored
 * context. Writes go through apply(), so they are visible in memory at once and reach disk
 * asynchronously.
 */
package com.welrotec.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State shared by the whole process: the application context, the channel and OAID, the remote ad
 * switch, the last eCPM, the ingot wallet and the answer counters. The wallet, the first-reward
 * flag and the recommendation switch are kept in SharedPreferences.
 */
public class CommonData {
    private static final String PREFS = "common_data";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile CommonData instance;

    private volatile Context context;
    private volatile String channelId;
    private volatile String umengOaid;
    private volatile boolean enabledAd = true;
    private volatile String ecpm;
    private volatile int totalTrueAnswerNum;
    private volatile int qizeNumber;
    private volatile long latestADInterstitialShowTime;

    public static CommonData getInstance() {
        // The first check avoids the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CommonData.class) {
                if (instance == null) {
                    instance = new CommonData();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held for the life of the process; a null argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        // Looked up on each call rather than cached; throws NullPointerException if setContext has
        // not run yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUmengOaid() {
        return umengOaid;
    }

    public void setUmengOaid(String umengOaid) {
        this.umengOaid = umengOaid;
    }

    public boolean getEnabledAd() {
        return enabledAd;
    }

    public void setEnabledAd(boolean enabledAd) {
        this.enabledAd = enabledAd;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public float getIngots() {
        // 0 until a balance is first written; the float sums can carry rounding, so compare with a
        // tolerance.
        return prefs().getFloat("ingots", 0f);
    }

    public void setIngots(float ingots) {
        prefs().edit().putFloat("ingots", ingots).apply();
    }

    public boolean isFirstReward() {
        // Stays true until false is stored, so a fresh install counts as a first reward.
        return prefs().getBoolean("first_reward", true);
    }

    public void setFirstReward(boolean firstReward) {
        prefs().edit().putBoolean("first_reward", firstReward).apply();
    }

    public int getTotalTrueAnswerNum() {
        return totalTrueAnswerNum;
    }

    public void setTotalTrueAnswerNum(int totalTrueAnswerNum) {
        this.totalTrueAnswerNum = totalTrueAnswerNum;
    }

    public void setQizeNumber(int qizeNumber) {
        this.qizeNumber = qizeNumber;
    }

    public void setLatestADInterstitialShowTime(long time) {
        this.latestADInterstitialShowTime = time;
    }

    public boolean getTj() {
        return prefs().getBoolean("tj", true);
    }

    public void setTj(boolean tj) {
        prefs().edit().putBoolean("tj", tj).apply();
    }

    public boolean getIsNature() {
        return false;
    }
}
