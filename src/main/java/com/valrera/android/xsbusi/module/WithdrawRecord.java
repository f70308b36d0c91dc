package com.valrera.android.xsbusi.module;

/** A withdrawal request; status 1 success, 2 failed, else waiting. */
public class WithdrawRecord {
    public String amount;
    public String date;
    public String info;
    public int status;
}
