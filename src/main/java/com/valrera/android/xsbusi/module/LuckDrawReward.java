package com.valrera.android.xsbusi.module;

/** A turntable prize (config item) and the result of a draw (code, msg). rewardType 1 = cash, 2 = quota. */
public class LuckDrawReward {
    public int code;
    public String msg;
    public int rewardType;
    public int rewardId;
    public String info;
    public float rewardValue;
}
