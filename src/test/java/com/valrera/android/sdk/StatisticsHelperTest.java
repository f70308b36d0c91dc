/*
 * Checks under Robolectric that application start-up has already passed the channel to Umeng, seen
 * as a log line under the UmengStub tag. It also checks that a remote config entry with enabled_ad
 * set to false turns CommonData's ad switch off once fetched. The remote map is reached by
 * reflection. The entry is removed and the switch reset in a finally block, so later tests still
 * see ads enabled.
 */
package com.valrera.android.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.cconfig.UMRemoteConfig;
import com.welrotec.common.data.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startGivesUmengTheChannelAndRemoteConfigSwitchesAdsOff() throws Exception {
        boolean channelGiven = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengStub")) {
            // |= keeps the flag true once any log line matches, whatever lines follow.
            channelGiven |= item.msg.equals("init channel VIVON-182313");
        }
        assertTrue(channelGiven);
        // Asserted before the fetch, so the later false can only come from the remote entry.
        assertTrue(CommonData.getInstance().getEnabledAd());

        // The stand-in's remote values; Umeng would deliver them from its console.
        Field values = UMRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        Map<String, String> remote = (Map<String, String>) values.get(UMRemoteConfig.getInstance());
        remote.put("VIVO_1_0", "{\"enabled_ad\":false}");
        try {
            UMRemoteConfig.getInstance().activeFetchConfig();
            assertFalse(CommonData.getInstance().getEnabledAd());
        } finally {
            remote.remove("VIVO_1_0");
            CommonData.getInstance().setEnabledAd(true);
        }
    }
}
