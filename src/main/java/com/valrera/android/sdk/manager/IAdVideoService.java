package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * The common face of the video ad managers, through which XSAdSdk picks and shows a video.
 */
public interface IAdVideoService {
    void showVideo(Activity activity, AdData adData, XSAdSdk.OnAdShowListner listener);

    void preLoad();

    /** The eCPM text of the loaded ad ("0.0D" when none). */
    String checkAdStatus();

    void clearPlay();

    String getVideoType();
}
