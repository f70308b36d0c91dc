/*
 * Stand-in for Umeng's remote config (UMRemoteConfig), which no registry serves. Offline there is
 * nothing to fetch: values come from a local map, empty unless put there, and activeFetchConfig
 * makes them active and tells the listener.
 */
package com.umeng.cconfig;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UMRemoteConfig {
    private static final UMRemoteConfig instance = new UMRemoteConfig();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private RemoteConfigSettings settings;
    private OnConfigStatusChangedListener listener;

    public static UMRemoteConfig getInstance() {
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        this.listener = listener;
    }

    public void activeFetchConfig() {
        if (listener != null) {
            listener.onActiveComplete();
        }
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }
}
