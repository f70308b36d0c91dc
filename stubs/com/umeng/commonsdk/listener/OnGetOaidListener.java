/* Stand-in for Umeng's OAID callback interface (no registry serves the SDK). */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
