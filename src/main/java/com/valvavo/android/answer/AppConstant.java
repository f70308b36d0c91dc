package com.valvavo.android.answer;

public class AppConstant {
    /** True only in debug builds: ads are then faked and the loading dialog is skipped. */
    public static final boolean isDebug = false;
}
