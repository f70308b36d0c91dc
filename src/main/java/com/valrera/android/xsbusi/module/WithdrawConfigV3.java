package com.valrera.android.xsbusi.module;

import java.util.List;

/** The withdraw page's data: options, rules text and the user's progress towards them. */
public class WithdrawConfigV3 {
    public int code;
    public String msg;
    public int level;
    public List<String> tipBarList;
    public List<WithdrawItemV3> withdrawConfigs;
    public String balance;
    public int nextLevelTitleCount;
    public String titleCountConfig;
    public int daysLogin;
}
