package com.valrera.android.xsbusi.module;

/** A withdraw option; type 1 is the new-user item, residue -1 unlimited, 0 used up. */
public class WithdrawItemV3 {
    public int id;
    public String balance;
    public String info;
    public int redBeans;
    public int type;
    public int residue;
    public int total;
    public int daysUp;
    public String tipBar1;
    public int totalDdays;
    public int totalLevel;
    public int daysLogin;
}
