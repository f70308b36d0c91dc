/*
 * Bridges GroMore custom native ad loading to GDT. load hands its work to a background thread and
 * reads the network slot id. Depending on the base class's mode, it then requests one
 * self-rendered ad through NativeUnifiedAD or one template ad through NativeExpressAD. Each loaded
 * GDT object is wrapped as a GdtNativeAd or GdtNativeExpressAd, priced when client bidding is on,
 * and the batch goes to callLoadSuccess; GDT failures go to callLoadFail. In template mode, a map
 * held by the listener ties each GDT view to its wrapper, so later render, exposure, click and
 * close events reach the matching wrapper.
 */
package com.welrotec.cyzqb.sdk.ad.ads.gdt;

import android.content.Context;

import com.welrotec.common.utils.StringUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.common.utils.ThreadPoolUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GroMore SDK
 * 腾讯广点通广告（信息流），自定义adapter
 */
public class MyGMCustomNativeAdapter extends GMCustomNativeAdapter {
    /**
     * Platform tag that getBaseEvent writes into each event map.
     */
    private String AD_PLATFORM = "GDT";
    private static final String TAG = "MyGMCustomNativeAdapter";

    /**
     * Reported under the ecpm key by getBaseEvent.
     */
    private int ecpm;
    /**
     * Set in load from the service config's network slot id, and used as the GDT placement id in
     * both render modes.
     */
    private String adUnitId;

    /**
     * Builds an event attribute map holding the category, platform tag, ecpm and client-bidding
     * flag; ad_unit_id is added only when StringUtils.isNull(adUnitId) is false.
     */
    private Map<String, Object> getBaseEvent(String category) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        map.put("ad_platform", AD_PLATFORM);
        map.put("ecpm", ecpm);
        map.put("client_bidding", isClientBidding());
        if (!StringUtils.isNull(adUnitId))
            map.put("ad_unit_id", adUnitId);
        return map;
    }

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        // All the work, including building the GDT loader, runs on a ThreadPoolUtils sub-thread,
        // so load returns before any result exists and the listener callbacks report the outcome
        // later.
        ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
            @Override
            public void run() {
                gmAdSlotNative.getWidth();
                // Written from the background thread; this is the slot id passed to both GDT
                // constructors below.
                adUnitId = gmCustomServiceConfig.getADNNetworkSlotId();

                // The base class chooses the mode: self-render is checked first, then template,
                // and any other mode falls through to the last branch.
                if (isNativeAd()) {
                    AppLogUtils.log(TAG, "自渲染");
                    NativeUnifiedAD unifiedAD = new NativeUnifiedAD(context, adUnitId, new NativeADUnifiedListener() {

                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            AppLogUtils.log(TAG, "onADLoaded");
                            List gmNativeAds = new ArrayList<>();
                            // Wraps every returned item, whatever the size of the list GDT
                            // delivers.
                            for (NativeUnifiedADData data : list) {
                                GdtNativeAd gdtNativeAd = new GdtNativeAd(context, data, gmAdSlotNative);

                                // Under client bidding, each ad carries its own GDT eCPM as its
                                // bid price; negative values are clamped, so a reported -1 is bid
                                // as 0.
                                if (isClientBidding()) {
                                    double ecpm = data.getECPM();
                                    if (ecpm < 0) ecpm = 0;
                                    AppLogUtils.log(TAG, "ecpm:" + ecpm);
                                    gdtNativeAd.setBiddingPrice(ecpm);
                                }
                                gmNativeAds.add(gdtNativeAd);
                            }
                            // Called once per batch with the whole list, even when the list is
                            // empty.
                            callLoadSuccess(gmNativeAds);
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            // A null error still fails the load, with code -1 and message onNoAD,
                            // so the request is not left without an outcome.
                            if (adError == null) {
                                callLoadFail(new GMCustomAdError(-1, "onNoAD"));
                            } else {
                                AppLogUtils.log(TAG, "onNoAD errorCode = " + adError.getErrorCode() + " errorMessage = " + adError.getErrorMsg());
                                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                            }
                        }
                    });
                    //以下两个参数只针对视频有效，表示视频时长在此区间的才能进行下载
                    unifiedAD.setMaxVideoDuration(gmAdSlotNative.getGMAdSlotGDTOption().getGDTMaxVideoDuration());
                    unifiedAD.setMinVideoDuration(gmAdSlotNative.getGMAdSlotGDTOption().getGDTMinVideoDuration());
                    // Requests a single ad; results arrive on the listener above.
                    unifiedAD.loadData(1);
                } else if (isExpressRender()) {
                    AppLogUtils.log(TAG, "模板");

                    // Template ads are sized from the slot width through getAdSize.
                    NativeExpressAD nativeExpressAD = new NativeExpressAD(context, getAdSize(gmAdSlotNative), adUnitId, new NativeExpressAD.NativeExpressADListener() {

                        // Lives as long as this listener; keys are the views from onADLoaded, so
                        // callbacks for a view that is not in the map, such as one already closed,
                        // are ignored.
                        private Map<NativeExpressADView, GdtNativeExpressAd> mListenerMap = new HashMap<>();

                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            AppLogUtils.log(TAG, "onADLoaded");
                            List gmNativeExpressAds = new ArrayList<>();
                            for (NativeExpressADView nativeExpressADView : list) {
                                GdtNativeExpressAd expressAd = new GdtNativeExpressAd(nativeExpressADView, gmAdSlotNative);
                                if (isClientBidding()) {
                                    double ecpm = nativeExpressADView.getECPM();
                                    if (ecpm < 0) ecpm = 0;
                                    AppLogUtils.log(TAG, "ecpm:" + ecpm);
                                    expressAd.setBiddingPrice(ecpm);
                                }
                                // Registered before callLoadSuccess, so render events that arrive
                                // afterwards find their wrapper.
                                mListenerMap.put(nativeExpressADView, expressAd);
                                gmNativeExpressAds.add(expressAd);
                            }
                            callLoadSuccess(gmNativeExpressAds);
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onRenderFail");
                            // Looks up the wrapper for this view; an unknown or already closed
                            // view is skipped silently.
                            GdtNativeExpressAd nativeExpressAd = mListenerMap.get(nativeExpressADView);
                            if (nativeExpressAd != null) {
                                nativeExpressAd.callNativeRenderFail(nativeExpressADView, "render fail", -1);
                            }
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onRenderSuccess");
                            GdtNativeExpressAd nativeExpressAd = mListenerMap.get(nativeExpressADView);
                            if (nativeExpressAd != null) {
                                nativeExpressAd.callNativeRenderSuccess(-1, -2);
                            }
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onADExposure");
                            GdtNativeExpressAd nativeExpressAd = mListenerMap.get(nativeExpressADView);
                            if (nativeExpressAd != null) {
                                // The wrapper reports exposure as the ad being shown.
                                nativeExpressAd.callNativeAdShow();
                            }
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onADClicked");
                            GdtNativeExpressAd expressAd = mListenerMap.get(nativeExpressADView);
                            if (expressAd != null) {
                                expressAd.callNativeAdClick();
                            }
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onADClosed");

                            GdtNativeExpressAd expressAd = mListenerMap.get(nativeExpressADView);
                            if (expressAd != null) {
                                // Destroys the wrapper, then removes the entry so the map no
                                // longer holds the view; later callbacks for that view become
                                // no-ops.
                                expressAd.onDestroy();
                            }
                            mListenerMap.remove(nativeExpressADView);
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                            AppLogUtils.log(TAG, "onADLeftApplication");
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            if (adError == null) {
                                callLoadFail(new GMCustomAdError(-1, "onNoAD"));
                            } else {
                                AppLogUtils.log(TAG, "onNoAD errorCode = " + adError.getErrorCode() + " errorMessage = " + adError.getErrorMsg());
                                callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                            }
                        }
                    });
                    // Requests one template ad.
                    nativeExpressAD.loadAD(1);
                } else {
                    // The mode is neither self-render nor template: this path only logs, and it
                    // calls neither callLoadSuccess nor callLoadFail.
                    AppLogUtils.log(TAG, "其他类型");
                }
            }
        });
    }

    /**
     * Uses the slot width when it is positive, so a width of 360 gives ADSize(360, AUTO_HEIGHT); a
     * width of 0 or less falls back to FULL_WIDTH. Height is always automatic.
     */
    private ADSize getAdSize(GMAdSlotNative gmAdSlotNative) {
        ADSize size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (gmAdSlotNative.getWidth() > 0) {
            size = new ADSize(gmAdSlotNative.getWidth(), ADSize.AUTO_HEIGHT);
        }
        return size;
    }

    /**
     * True only when the base class reports bidding type 1; it decides whether loaded ads get an
     * eCPM bid price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Only passes the result to the base class; unlike the reward and splash adapters, nothing is
     * sent back to GDT.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
    }
}
