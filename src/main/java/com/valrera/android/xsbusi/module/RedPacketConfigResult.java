package com.valrera.android.xsbusi.module;

/** Result of XSBusiSdk.getWinReward: code 0 with the packet's config, else code and msg. */
public class RedPacketConfigResult {
    public int code;
    public String msg;
    public RedPacketRewardConfig config;
}
