package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

/** Result of a claim (packet, task reward, withdrawal): code 0 ok, else msg says why. */
public class RedPacketRewardResult {
    public int code;
    public String msg;
    public float amount;
    public float balance;
    public LocalRedTask redTask;
}
