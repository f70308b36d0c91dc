// Stand-in for the Tencent GDT ad SDK (com.qq.e; ad service, not served): global settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
