package com.valrera.android.xsbusi.module;

/** The withdraw red task: status 0 offered, 1 doing, 2 done and claimable. */
public class LocalRedTask {
    public int status;
    public int id;
    public String sid;
    public int need;
    public int progress;
    public float amount;
}
