/*
 * Exercises the business SDK's red-packet, lucky-draw, withdraw-task, analytics and network-error
 * paths against a local BizServer, which is started once for the class and stopped after it. Each
 * SDK call reports through a callback that fills an AtomicReference. BizServer.await blocks until
 * that reference is set, so the asynchronous calls read as straight-line steps. AdTest is reset
 * after every test, and toasts shown during a test are read back through Robolectric's application
 * shadow.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrera.android.sdk.manager.AdTest;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valvavo.android.answer.utils.QuizValueUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class XSBusiSdkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /**
     * Requests the win reward for total, passing total - 1 as the second argument (win(5) sends 5
     * and 4). It then blocks in BizServer.await until the callback has stored the server's answer.
     */
    private static RedPacketConfigResult win(int total) throws InterruptedException {
        AtomicReference<RedPacketConfigResult> r = new AtomicReference<>();
        XSBusiSdk.getWinReward(total, total - 1, r::set);
        return BizServer.await(r);
    }

    /**
     * Claims the packet named by configId, passing isVideo and isBuffer straight through. The
     * result is awaited the same way as in win.
     */
    private static RedPacketRewardResult claim(String configId, boolean isVideo, boolean isBuffer) throws InterruptedException {
        AtomicReference<RedPacketRewardResult> r = new AtomicReference<>();
        XSBusiSdk.getRedPacketReward(configId, isVideo, isBuffer, r::set);
        return BizServer.await(r);
    }

    /**
     * Each toast's view must be a ViewGroup whose first child is a TextView; any other layout
     * makes the casts throw ClassCastException.
     */
    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    @After
    public void resetAds() {
        // Runs after every test so that the ad setup of one test (start, serve) does not carry
        // into the next.
        AdTest.reset();
    }

    @Test
    public void packetPerCorrectAnswerAndClaims() throws Exception {
        BizServer.registered();
        AdTest.start();
        // getBuisOpen must already report true here, after BizServer.registered and AdTest.start;
        // the packet calls below rely on it.
        assertTrue(QuizValueUtil.getInstance().getBuisOpen());
        RedPacketConfigResult first = win(1);
        assertEquals(0, first.code);
        RedPacketRewardResult plain = claim(first.config.configId, false, false);
        assertEquals(0, plain.code);
        // A plain claim shows no toast, and the user's amount equals this single claim: 18
        // claimed, 18 held.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(18f, plain.amount, 0.001);
        assertEquals(18f, XSBusiSdk.getUserAmount(), 0.001);

        RedPacketConfigResult fifth = win(5);
        assertTrue(fifth.config.hasExtraReward);
        RedPacketRewardResult doubled = claim(fifth.config.configId, true, false);
        // The delta of 0.011 lets the tripled amount differ from 3 * amount by just over one cent
        // of rounding.
        assertEquals(3 * fifth.config.amount, doubled.amount, 0.011);
        // The video's start shows the carried rewardTip, the paid double the fixed tip.
        assertEquals(Arrays.asList("预估再答8题\n可提现300元", "观看视频，红包奖励已翻倍"), toastTexts());
        // For position 5 the extra config has type 1; claiming it with a video returns code 0.
        RedPacketRewardConfig extra = XSBusiSdk.getExtraRewardConfig(5, 5);
        assertEquals(1, extra.type);
        assertEquals(0, claim(extra.configId, true, false).code);

        RedPacketConfigResult buffer = win(25);
        // The packet at 25 is a buffer packet. Claiming it with isBuffer true pays exactly its
        // configured amount, with no multiplier.
        assertTrue(buffer.config.huanChongStatus);
        assertEquals(buffer.config.amount, claim(buffer.config.configId, false, true).amount, 0.001);
        assertEquals(300, XSBusiSdk.getBigPrice());
    }

    @Test
    public void packetClaimedTwiceAndExtraWithoutVideoAreRefused() throws Exception {
        BizServer.registered();
        RedPacketConfigResult w = win(5);
        // The first claim succeeds; the second claim of the same configId returns code 1 with the
        // already-claimed message.
        assertEquals(0, claim(w.config.configId, false, false).code);
        RedPacketRewardResult again = claim(w.config.configId, false, false);
        assertEquals(1, again.code);
        assertEquals("红包已领取", again.msg);
        // Claiming the extra reward of position 5 without a video returns code 2.
        assertEquals(2, claim(XSBusiSdk.getExtraRewardConfig(5, 5).configId, false, false).code);

        // With AdTest serving only the VIDEO_UNITS list, a video claim on packet 6 fails with code
        // -2 and the ad-load-failure message. No toast appears, so the rewardTip toast is not
        // shown when the video does not start.
        AdTest.serve(Arrays.asList(AdTest.VIDEO_UNITS));
        AdTest.start();
        RedPacketRewardResult noVideo = claim(win(6).config.configId, true, false);
        assertEquals(-2, noVideo.code);
        assertEquals("广告加载失败", noVideo.msg);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void drawPointsAndLuckyDraw() throws Exception {
        BizServer.registered();
        // Next draw points as the server gives them: 0 gives 5, 6 gives 25, and 106 gives 135.
        assertEquals(5, XSBusiSdk.getNextDrawPoint(0));
        assertEquals(25, XSBusiSdk.getNextDrawPoint(6));
        assertEquals(135, XSBusiSdk.getNextDrawPoint(106));
        assertEquals(8, XSBusiSdk.getLuckDrawConfig().size());

        AtomicReference<LuckDrawReward> none = new AtomicReference<>();
        // A draw at 0, where no draw point is reached, returns code 1.
        XSBusiSdk.luckDraw(0, none::set);
        assertEquals(1, BizServer.await(none).code);

        win(5);
        AtomicReference<LuckDrawReward> drawn = new AtomicReference<>();
        XSBusiSdk.luckDraw(5, drawn::set);
        // After win(5), a draw at 5 returns code 0 with reward type 1 or 2. A second draw at the
        // same point returns code 1, so each point draws once.
        assertEquals(0, BizServer.await(drawn).code);
        assertTrue(drawn.get().rewardType == 1 || drawn.get().rewardType == 2);
        AtomicReference<LuckDrawReward> second = new AtomicReference<>();
        XSBusiSdk.luckDraw(5, second::set);
        assertEquals(1, BizServer.await(second).code);
    }

    @Test
    public void withdrawTaskStartsAtTheFirstClaimAfterTwentyAnswers() throws Exception {
        BizServer.registered();
        // The claim result already carries the task with status 1. The supplier returns null until
        // getDoingRedTask exists, so await polls until the SDK holds the task, whose status must
        // also be 1.
        RedPacketRewardResult r = claim(win(20).config.configId, false, false);
        assertEquals(1, r.redTask.status);
        assertEquals(1, BizServer.await(() -> {
            return XSBusiSdk.getDoingRedTask() == null ? null : XSBusiSdk.getDoingRedTask().status;
        }).intValue());
    }

    @Test
    public void eventsReachAnalytics() {
        // A JSON payload is logged as a map ({Quiz=1}); a payload that is not JSON still logs the
        // event name.
        XSSdk.onEvent("Quiz", "{\"Quiz\":\"1\"}");
        XSSdk.onEvent("WX_BIND");
        XSSdk.onEvent("level", "not json");
        assertTrue(logged("event Quiz {Quiz=1}"));
        assertTrue(logged("event WX_BIND"));
        assertTrue(logged("event level"));
    }

    /**
     * True when any log line under the analytics stub's tag contains text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengStub")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serverDownGivesNetworkErrorOnMainThread() throws Exception {
        // Points the SDK at a loopback port where nothing listens, so the request fails. The
        // finally block restores BizServer's port so later tests reach the server again.
        System.setProperty("busi.server.url", "http://127.0.0.1:1");
        try {
            AtomicReference<RedPacketConfigResult> r = new AtomicReference<>();
            AtomicReference<Boolean> onMain = new AtomicReference<>();
            XSBusiSdk.getWinReward(3, 2, result -> {
                onMain.set(android.os.Looper.myLooper() == android.os.Looper.getMainLooper());
                r.set(result);
            });
            // The failure still calls back, on the main looper, with code -1, NET_ERROR and a null
            // config. isWXBind stays false, and getUserInfo is still non-null.
            assertEquals(-1, BizServer.await(r).code);
            assertEquals(XSBusiSdk.NET_ERROR, r.get().msg);
            assertNull(r.get().config);
            assertTrue(onMain.get());
            assertFalse(XSBusiSdk.isWXBind());
            assertNotNull(XSSdk.getUserInfo());
        } finally {
            System.setProperty("busi.server.url", "http://127.0.0.1:" + BizServer.server.port());
        }
    }
}
