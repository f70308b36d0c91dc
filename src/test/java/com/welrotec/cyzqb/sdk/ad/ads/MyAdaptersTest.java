package com.welrotec.cyzqb.sdk.ad.ads;

import static org.junit.Assert.assertEquals;

import com.valrera.android.sdk.manager.AdTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
}
