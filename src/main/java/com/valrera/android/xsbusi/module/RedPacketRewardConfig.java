package com.valrera.android.xsbusi.module;

/** A red packet issued by the server for a correct answer (type 0) or as an extra (type 1 = by video). */
public class RedPacketRewardConfig {
    public String configId;
    public boolean antiMode;
    public boolean huanChongStatus;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public int type;
    public float amount;
    public int doubleValue;
    public int totalTrue;
}
