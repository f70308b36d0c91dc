package com.yc.app.sdk.ad.customer_adapter;

import static org.junit.Assert.assertEquals;

import com.valrera.android.sdk.manager.ADRewardManager;
import com.valrera.android.sdk.manager.AdTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerAdaptersTest {
    private static final List<String> WATCHED = Arrays.asList("play", "over");

    @After
    public void tearDown() {
        AdTest.reset();
    }

    @Test
    public void eachNetworkServesRewardFullVideoAndInterstitial() {
        for (String network : new String[]{"gdt/%s/1", "bd/%s/2", "ks/%s/3"}) {
            for (String type : new String[]{"Reward", "FullVideo", "Interstitial"}) {
                String entry = String.format(network, type);
                assertEquals(entry, WATCHED, AdTest.watch(entry));
            }
        }
    }

    @Test
    public void clientBiddingPicksTheBestPrice() {
        AdTest.serve(Arrays.asList("102222020"), "bd/Reward/2", "ks/Reward/3", "gdt/Reward/1");
        AdTest.start();
        assertEquals("3500.0", ADRewardManager.getInstance().checkAdStatus());
    }
}
