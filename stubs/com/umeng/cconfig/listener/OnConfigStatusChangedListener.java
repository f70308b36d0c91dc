/* Stand-in for Umeng's remote-config listener interface (no registry serves the SDK). */
package com.umeng.cconfig.listener;

public interface OnConfigStatusChangedListener {
    void onFetchComplete();

    void onActiveComplete();
}
