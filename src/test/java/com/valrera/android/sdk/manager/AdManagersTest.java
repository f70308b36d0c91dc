/*
 * Drives the full-screen, reward and interstitial ad managers through AdTest's set-up. It checks
 * the callback order recorded in AdTest.Calls, the status strings from checkAdStatus, the newcomer
 * ingots and toasts tied to the right-answer count, and the level dialog at a milestone. Each test
 * starts the main screen, makes its calls, then runs settle() so background loads and main-looper
 * posts finish before asserting. tearDown restores the served units, ends pending retry waits and
 * zeroes the answer count, because the shared CommonData instance would otherwise carry state into
 * the next test.
 */
package com.valrera.android.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.bean.AdData;
import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.sdk.GroMoreSdk;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private final AdTest.Calls calls = new AdTest.Calls();
    /**
     * The three video managers that the preload and show-once-loaded tests go through together.
     */
    private final IAdVideoService[] videos = {ADFullManager.getInstance(), ADRewardManager.getInstance(),
            ADRewardManager2.getInstance()};

    @After
    public void tearDown() {
        AdTest.reset();
        CommonData.getInstance().setTotalTrueAnswerNum(0);
    }

    @Test
    public void interstitial() {
        Activity activity = AdTest.start();
        ADInterstitialManager.getInstance().showInterstitial(activity, new AdData(), calls);
        AdTest.settle();
        // An interstitial reports show, start and reward, with no close event.
        assertEquals(Arrays.asList("show", "start", "reward"), calls.events);
    }

    @Test
    public void failedLoadIsRetriedAfterAShow() {
        // Unit 102219835 gets no setting entries, so its loads return no fill until reset restores
        // it.
        AdTest.serve(Collections.singletonList("102219835"));
        Activity activity = AdTest.start();
        ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
        AdTest.settle();
        // The list spans both shows because calls is never cleared: one error 20005, then start,
        // reward and close.
        assertEquals("0.0D", ADFullManager.getInstance().checkAdStatus());
        AdTest.reset();
        ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
        AdTest.settle();
        assertEquals(Arrays.asList("error 20005", "start", "reward", "close"), calls.events);
    }

    @Test
    public void newcomerIngotsAndProgressToastWhenAVideoStarts() {
        Activity activity = AdTest.start();
        CommonData data = CommonData.getInstance();
        // With 3 right answers the toast expects 2 more (5 − 3), and 3 newcomer ingots are
        // credited on top of the starting balance.
        data.setTotalTrueAnswerNum(3);
        float before = data.getIngots();
        ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
        AdTest.settle();
        assertEquals("再答对2题，即可提现新人红包", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3f, data.getIngots(), 0.001f);
        ADRewardManager2.getInstance().showVideo(activity, new AdData(), calls);
        AdTest.settle();
        // What the second show adds beyond the first show's 3 is the eCPM-band bonus; the
        // assertion accepts 0.18 to 0.22, around 0.2.
        float tier = data.getIngots() - before - 3f;
        assertTrue("eCPM 3500 gives 0.2 ± 9 %: " + tier, tier >= 0.18f && tier <= 0.22f);
        // The eCPM is stored as a float string, so 3500 reads "3500.0".
        assertEquals("3500.0", data.getEcpm());
        assertEquals("3500.0", ADRewardManager2.getInstance().checkAdStatus());
    }

    @Test
    public void progressToastFollowsTheCorrectAnswerCount() {
        Activity activity = AdTest.start();
        String[] expected = {"看完本次视频，即可提现新人红包", "再答8题，即可解锁大额红包奖励",
                "看完本次视频，解锁大额红包提现项", "看完视频，获得翻倍红包奖励"};
        // Each count selects one toast text; for example, 12 expects 再答8题, which is 8 short of 20.
        int[] counts = {5, 12, 20, 21};
        for (int i = 0; i < counts.length; i++) {
            CommonData.getInstance().setTotalTrueAnswerNum(counts[i]);
            ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
            AdTest.settle();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void levelRewardWhenAVideoClosesAtAMilestoneCount() {
        Activity activity = AdTest.start();
        // 11 is not a level and 10 is, so only the second close may leave LevelRewardDialog as the
        // latest dialog; running 11 first keeps a dialog left over from 10 from passing the check.
        for (int count : new int[]{11, 10}) {
            CommonData.getInstance().setTotalTrueAnswerNum(count);
            ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
            AdTest.settle();
            assertEquals(count == 10, ShadowDialog.getLatestDialog() instanceof LevelRewardDialog);
        }
    }

    @Test
    public void preloadsWaitForTheMediationSettings() throws Exception {
        Activity activity = AdTest.start();
        // Clears the SDK's initialized flag by reflection, so AdVideoHelper.init runs before the
        // mediation settings are ready; each manager must still hold an ad once GroMoreSdk init
        // completes.
        Field loaded = GMMediationAdSdk.class.getDeclaredField("initialized");
        loaded.setAccessible(true);
        loaded.set(null, false);
        AdVideoHelper.init(activity);
        AdTest.settle();
        new GroMoreSdk().init(activity);
        AdTest.settle();
        for (IAdVideoService video : videos) {
            // The video type is the failure message, naming the manager that still shows "0.0D".
            assertNotEquals(video.getVideoType(), "0.0D", video.checkAdStatus());
        }
    }

    @Test
    public void aShowWithNoReadyAdPlaysItOnceLoaded() {
        // The first three units get no entries, so nothing preloads from them; reset then restores
        // them before the shows.
        AdTest.serve(Arrays.asList(AdTest.VIDEO_UNITS).subList(0, 3));
        Activity activity = AdTest.start();
        AdTest.reset();
        for (IAdVideoService video : videos) {
            video.showVideo(activity, new AdData(), calls);
            AdTest.settle();
        }
        // The full video reports start, reward and close; the two reward managers each report
        // start and reward only.
        assertEquals(Arrays.asList("start", "reward", "close", "start", "reward", "start", "reward"), calls.events);
    }

    @Test
    public void failedShowsKeepOneRetryGoing() {
        // Two failing shows in a row must still produce exactly one retried load, not one per
        // show.
        AdTest.serve(Collections.singletonList("102219835"));
        Activity activity = AdTest.start();
        for (int i = 0; i < 2; i++) {
            ADFullManager.getInstance().showVideo(activity, new AdData(), calls);
            AdTest.settle();
        }
        assertEquals(1, retriedLoads());
    }

    /** Runs the main looper until retried loads of the full video have come (2 s, or 20 s after ten 20005 failures). */
    private static int retriedLoads() {
        // Log cleared so only loads made after this point are counted.
        ShadowLog.clear();
        int loads = 0;
        // Up to 130 settle rounds of at least 200 ms each (10 × 20 ms sleep), about 26 s, which
        // covers the 20 s wait; the loop stops four rounds after a load first appears, so a second
        // retry would still be counted.
        for (int i = 0, after = 0; i < 130 && after < 4; i++) {
            AdTest.settle();
            // Recounted over the whole log each round, so loads is the running total rather than
            // the increment.
            loads = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wxzlog")) {
                loads += item.msg.endsWith("loadAd---开始") ? 1 : 0;
            }
            after += loads > 0 ? 1 : 0;
        }
        return loads;
    }
}
