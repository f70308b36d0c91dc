/*
 * Tests the mine page against the replacement business server, each test starting from a
 * new-install record database. open hosts the fragment in a bare FragmentActivity and waits for
 * the withdrawal options to load from the server; cell and toast read an option label and wait for
 * a given toast. One test checks the new-user view of balance, level and options. The other binds
 * an account, earns a packet, withdraws the new-user amount, is refused a larger one and reads the
 * withdraw record.
 */
package com.valvavo.android.answer.ui.fragment;

import static com.valrera.android.xsbusi.BizServer.await;
import static com.valvavo.android.answer.ui.MineTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.BizServer;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valvavo.android.answer.ui.MineTestSupport;
import com.valvavo.android.answer.ui.activity.SettingActivity;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.model.local.TestDatabases;
import com.welrotec.cyzqb.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {

    /** No saved answers: the record database of a new install. */
    @Before
    public void newInstall() throws ReflectiveOperationException {
        TestDatabases.restart();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    private static MainMineFragment open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment page = new MainMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Options arrive asynchronously. More than one child means at least two are bound, which
        // is the number the tests read.
        await(() -> page.mWithdrawalRv.getChildCount() > 1 ? true : null);
        return page;
    }

    private static String cell(MainMineFragment page, int pos) {
        return ((TextView) page.mWithdrawalRv.getChildAt(pos).findViewById(R.id.item_mine_withdrawal_tv)).getText().toString();
    }

    private static String toast(String text) throws InterruptedException {
        // Waits until the latest toast has exactly this text, then returns it.
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    @Test
    public void showsBalanceLevelAndOptions() throws Exception {
        BizServer.registered();
        MainMineFragment page = open();
        // A new install with a registered device shows zero balance, level 0 with ten answers to
        // Lv.1, the 0.3 option and a hidden second option.
        assertEquals("0元", page.mTotalPriceTv.getText().toString());
        assertEquals("Lv.0", page.mUserLevelTv.getText().toString());
        assertEquals("再答对10题升到Lv.1", page.mQuizDistanceTv.getText().toString());
        assertEquals("0.3元", cell(page, 0));
        assertEquals("???元", cell(page, 1));

        click(page.mSettingBtn);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawAfterBindingAboveBalanceRefusedAndRecords() throws Exception {
        BizServer.registered();
        AtomicReference<String> bound = new AtomicReference<>();
        // The account must be bound before withdrawing. The callback stores "ok" or the error
        // text, and answerWeChat supplies the reply that completes the bind.
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                bound.set("ok");
            }

            @Override
            public void onWxBindError(String errorMsg) {
                bound.set(errorMsg);
            }
        });
        MineTestSupport.answerWeChat();
        assertEquals("ok", await(bound::get));
        // Five correct answers open the new-user option; their packet gives the balance.
        AtomicReference<Float> balance = new AtomicReference<>();
        // Five right answers, with four as the second count, bring a packet, and claiming it
        // reports the balance used as the starting figure.
        XSBusiSdk.getWinReward(5, 4, r -> XSBusiSdk.getRedPacketReward(r.config.configId, false, c -> balance.set(c.balance)));
        float before = await(balance::get);

        // The quiz page leaves this flag at the first withdrawal chance.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putBoolean("new_user_03_show_btn", true);
        MainMineFragment page = open();
        assertEquals(View.VISIBLE, page.m03GuideIv.getVisibility());
        // Withdrawing the first option, 0.3, gets the submitted toast. It clears the guide flag,
        // sets the tips flag that the quiz page's slide tip reads, and lowers the balance label by
        // 0.3 in the same format.
        click(page.mWithdrawalRv.getChildAt(0));
        click(page.mWithdrawalBtn1);
        toast("提现申请已提交");
        assertTrue(sp.getBoolean("tips_03_show", false));
        assertFalse(sp.getBoolean("new_user_03_show_btn", true));
        await(() -> page.mTotalPriceTv.getText().toString().equals(
                QuizValueUtil.getInstance().getFormatValue(before - 0.3f) + "元") ? true : null);

        // The second option asks for more than the balance and is refused with a toast.
        click(page.mWithdrawalRv.getChildAt(1));
        click(page.mWithdrawalBtn1);
        toast("账户余额满足300元即可提现");

        click(page.mWithdrawRecordBtn);
        // Records load asynchronously, and only the one new-user withdrawal is listed.
        await(() -> page.mWithdrawRecordRv.getChildCount() > 0 ? true : null);
        TextView title = page.mWithdrawRecordRv.getChildAt(0).findViewById(R.id.item_withdraw_title_tv);
        assertEquals("新手专享提现", title.getText().toString());
        assertEquals(1, page.mWithdrawRecordRv.getAdapter().getItemCount());
    }
}
