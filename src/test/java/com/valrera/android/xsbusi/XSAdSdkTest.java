/*
 * Checks XSAdSdk's revive videos using AdTest's set-up. With a ready ad, both the reward and the
 * full video play through to the end. No fill, no main screen, or the ad switch turned off each
 * give a single error. With two reward units filled, the ad is taken from the one with the higher
 * eCPM. tearDown restores the served units after each test.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;

import com.valrera.android.sdk.manager.AdTest;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.welrotec.common.data.CommonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XSAdSdkTest {
    private final AdTest.Calls calls = new AdTest.Calls();

    @After
    public void tearDown() {
        AdTest.reset();
    }

    @Test
    public void reviveByRewardVideo() {
        AdTest.start();
        XSAdSdk.showRewardVideo(2, calls);
        AdTest.settle();
        assertEquals(Arrays.asList("play", "over"), calls.events);
    }

    @Test
    public void reviveByFullVideo() {
        AdTest.start();
        XSAdSdk.showFullVideo(2, calls);
        AdTest.settle();
        assertEquals(Arrays.asList("play", "over"), calls.events);
    }

    @Test
    public void errorWhenNoAdLoads() {
        // Every unit gets no entries, so no ad loads at all.
        AdTest.serve(Arrays.asList(AdTest.VIDEO_UNITS));
        AdTest.start();
        XSAdSdk.showFullVideo(2, calls);
        AdTest.settle();
        assertEquals(Collections.singletonList("error"), calls.events);
    }

    @Test
    public void errorWithoutMainScreenOrWithAdsOff() {
        // Both errors are recorded without settling, so each call fails at once: the first for
        // lack of a main screen, the second because ads are off.
        AdVideoHelper.mainActivity = null;
        XSAdSdk.showRewardVideo(2, calls);
        AdTest.start();
        CommonData.getInstance().setEnabledAd(false);
        XSAdSdk.showFullVideo(2, calls);
        // Switch restored right away because CommonData is shared with later tests.
        CommonData.getInstance().setEnabledAd(true);
        assertEquals(Arrays.asList("error", "error"), calls.events);
    }

    @Test
    public void rewardComesFromTheBetterPaidUnit() {
        // Each reward unit gets one entry; the stored eCPM of 3000.0 shows the second unit's ad
        // was the one used.
        AdTest.serve(Collections.singletonList("102222020"), "bd/Reward/2001");
        AdTest.serve(Collections.singletonList("YOUR_REWARD_AD_UNIT_ID"), "ks/Reward/3001");
        AdTest.start();
        XSAdSdk.showRewardVideo(2, calls);
        AdTest.settle();
        assertEquals(Arrays.asList("play", "over"), calls.events);
        assertEquals("3000.0", CommonData.getInstance().getEcpm());
    }
}
