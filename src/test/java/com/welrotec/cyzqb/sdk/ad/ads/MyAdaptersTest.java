/*
 * Checks the adapters of the my_ prefixed networks. Each entry passed to AdTest.watch must report
 * play then over, and a GDT reward loaded through a mediation request must arrive flagged as
 * verified. tearDown calls AdTest.reset after every test.
 */
package com.welrotec.cyzqb.sdk.ad.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.valrera.android.sdk.manager.AdTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAdaptersTest {
    @After
    public void tearDown() {
        AdTest.reset();
    }

    @Test
    public void eachNetworkServesItsVideos() {
        for (String entry : new String[]{"my_gdt/Reward/1", "my_baidu/Reward/2", "my_ks/Reward/3", "my_baidu/FullVideo/2",
                "my_baidu/Interstitial/2", "my_ks/FullVideo/3", "my_ks/Interstitial/3"}) {
            assertEquals(entry, Arrays.asList("play", "over"), AdTest.watch(entry));
        }
    }

    @Test
    public void gdtRewardReachesMediationVerified() {
        Activity activity = AdTest.start();
        List<Boolean> verified = new ArrayList<>();
        GMMediationAdSdk.Request request = new GMMediationAdSdk.Request(activity, Collections.singletonList("my_gdt/Reward/1101"));
        // The ad is shown as soon as load arrives, and each reward's verify flag is recorded.
        // Exactly one reward, verified, is expected.
        request.load(new GMAdSlotRewardVideo.Builder().build(), (event, value) -> {
            if (event.equals("load")) {
                request.show(activity);
            } else if (event.equals("reward")) {
                verified.add(((RewardItem) value).rewardVerify());
            }
        });
        AdTest.settle();
        assertEquals(Collections.singletonList(true), verified);
    }
}
