// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): splash events.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onLpClosed();

    void onAdCacheFailed();

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdFailed(String message);
}
