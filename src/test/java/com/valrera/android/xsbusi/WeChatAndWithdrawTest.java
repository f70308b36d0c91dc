/*
 * Exercises WeChat binding and withdrawal against the loopback business server that BizServer
 * starts once for the class. bind() calls XSBusiSdk.wxBind, finds the WXEntryActivity intent it
 * started, builds that activity to deliver the answer, and waits for the callback. withdraw and
 * win5 wrap their asynchronous calls the same way, each blocking in BizServer.await while the main
 * looper runs. The withdrawal test depends on call order: the same option returns code 3 unbound,
 * 7 bound before the packet is claimed, 0 after claiming, then 6.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valvivik.uutsts.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WeChatAndWithdrawTest {

    /**
     * Started before the class because the app registers during start-up, ahead of any per-test
     * set-up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /** Binds through the WeChat stand-in, which answers by starting WXEntryActivity. */
    private static String bind() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                result.set("ok");
            }

            @Override
            public void onWxBindError(String errorMsg) {
                result.set(errorMsg);
            }
        });
        // wxBind gives no result directly; the result arrives only after WXEntryActivity runs with
        // the intent it launched.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        // Returns null if no callback arrives within BizServer.await's 10 s limit.
        return BizServer.await(result);
    }

    private static RedPacketRewardResult withdraw(WithdrawItemV3 item) throws InterruptedException {
        AtomicReference<RedPacketRewardResult> r = new AtomicReference<>();
        XSBusiSdk.withdraw(item, r::set);
        return BizServer.await(r);
    }

    private static String win5() throws InterruptedException {
        AtomicReference<String> id = new AtomicReference<>();
        // Only the returned config id is kept; it names the packet claimed later.
        XSBusiSdk.getWinReward(5, 4, r -> id.set(r.config.configId));
        return BizServer.await(id);
    }

    @Test
    public void weChatBindProfileAndUnbind() throws Exception {
        // Waits for start-up registration so the uid exists before binding.
        BizServer.registered();
        assertEquals("ok", bind());
        assertTrue(XSBusiSdk.isWXBind());
        JSONObject info = new JSONObject(XSSdk.getUserInfo());
        // The expected name is 微信用户 plus the uid without its first four characters.
        assertEquals("微信用户" + XSSdk.getUid().substring(4), info.getString("wx_uname"));
        assertTrue(info.getString("wx_uavatar").startsWith("http://127.0.0.1:"));

        XSBusiSdk.unbindWX();
        assertFalse(XSBusiSdk.isWXBind());
        // After unbinding, the user info is an empty JSON object.
        assertEquals("{}", XSSdk.getUserInfo());
    }

    @Test
    public void withdrawOptionsWithdrawalAndRecord() throws Exception {
        BizServer.registered();
        AtomicReference<WithdrawConfigV3> config = new AtomicReference<>();
        XSBusiSdk.getWithdrawConfig(config::set);
        List<WithdrawItemV3> items = BizServer.await(config).withdrawConfigs;
        WithdrawItemV3 newUser = items.get(0);
        // The first option is 0.3 with one use left, which the later repeat depends on.
        assertEquals("0.3", newUser.balance);
        assertEquals(1, newUser.residue);
        assertEquals(3, withdraw(newUser).code);

        bind();
        String packet = win5();
        // Bound, but no packet has been claimed yet.
        assertEquals(7, withdraw(newUser).code);
        AtomicReference<RedPacketRewardResult> claimed = new AtomicReference<>();
        XSBusiSdk.getRedPacketReward(packet, false, claimed::set);
        // The balance after the claim, used below to check the deduction.
        float balance = BizServer.await(claimed).balance;

        RedPacketRewardResult done = withdraw(newUser);
        assertEquals(0, done.code);
        // The 0.3 withdrawal is taken off that balance.
        assertEquals(balance - 0.3f, XSBusiSdk.getUserAmount(), 0.001);
        // Its single use is spent, so a repeat gives code 6.
        assertEquals(6, withdraw(newUser).code);
        RedPacketRewardResult big = withdraw(items.get(1));
        // The second option also gives 6, with its own tipBar1 text as the message.
        assertEquals(6, big.code);
        assertEquals(items.get(1).tipBar1, big.msg);

        AtomicReference<List<WithdrawRecord>> records = new AtomicReference<>();
        XSBusiSdk.getWithdrawRecords(records::set);
        // Only the successful withdrawal is recorded: 0.3, with status 0.
        assertEquals(1, BizServer.await(records).size());
        assertEquals("0.3", records.get().get(0).amount);
        assertEquals(0, records.get().get(0).status);
    }
}
