/*
 * Starts the mediation SDK through AdTest and drives reward, splash and native loads end to end.
 * AdTest.settle runs the pending asynchronous callbacks before each assertion, and the callbacks
 * record event names into lists that the assertions count.
 */
package com.welrotec.cyzqb.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valrera.android.sdk.manager.AdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroMoreSdkTest {
    @Test
    public void startsGroMoreAndEveryCustomNetwork() {
        Activity activity = AdTest.start();
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        // After settling, the reward ad for this slot must hold six multi-bidding ecpm entries;
        // the load callback itself is left empty.
        GMRewardAd ad = new GMRewardAd(activity, "102222020");
        ad.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
            }
        });
        AdTest.settle();
        assertEquals(6, ad.getMultiBiddingEcpm().size());
    }

    /** Does what the README's splash and native example does. */
    @Test
    public void splashAndNativeAdaptersThroughTheExample() {
        Activity activity = AdTest.start();
        ViewGroup container = activity.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        for (String entry : GMMediationAdSdk.UNITS.get("splash")) {
            GMMediationAdSdk.Request splash = new GMMediationAdSdk.Request(activity, Collections.singletonList(entry));
            // Each splash unit is shown as soon as it reports load. The assertions below expect
            // three events per unit over six units, with exactly one close per unit.
            splash.load(new GMAdSlotSplash(), (event, value) -> {
                events.add(event);
                if (event.equals("load")) {
                    splash.show(container);
                }
            });
            AdTest.settle();
        }
        assertEquals(6 * 3, events.size());
        assertEquals(6, Collections.frequency(events, "close"));
        events.clear();
        for (String entry : GMMediationAdSdk.UNITS.get("native")) {
            // Each native unit appends its load event together with the event list of its first
            // ad. Only the first unit is expected to record render and show; the other two record
            // none.
            new GMMediationAdSdk.Request(activity, Collections.singletonList(entry)).load(new GMAdSlotNative(600, 0, true),
                    (event, ads) -> events.add(event + ((List<GMCustomNativeAd>) ads).get(0).events));
            AdTest.settle();
        }
        assertEquals("[load[render, show], load[], load[]]", events.toString());
    }
}
