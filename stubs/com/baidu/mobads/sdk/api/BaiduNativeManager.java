// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk; ad service, not served): native (feed) requests.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        BDAdConfig.play(() -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse())));
    }

    public interface ExpressAdListener {
        void onNativeFail(int code, String message);

        void onNativeLoad(List<ExpressResponse> list);

        void onVideoDownloadSuccess();

        void onLpClosed();

        void onNoAd(int code, String message);

        void onVideoDownloadFailed();
    }
}
