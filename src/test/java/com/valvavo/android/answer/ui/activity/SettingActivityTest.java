/*
 * Exercises the settings screen against the local business server, which BizServer starts once for
 * the class and stops after it. One test reads the user id header, copies it to the clipboard,
 * logs in through a simulated WeChat answer and logs out through a confirmation dialog. The other
 * opens the agreement, policy and FAQ pages, flips the switch tied to the flag in CommonData, and
 * closes the account after logging in. Both tests register a user before building the activity, so
 * the header has an id to show.
 */
package com.valvavo.android.answer.ui.activity;

import static com.valrera.android.xsbusi.BizServer.await;
import static com.valvavo.android.answer.ui.MineTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valrera.android.xsbusi.BizServer;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valvavo.android.answer.ui.MineTestSupport;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, so it must be called
     * right after the click that opens the confirmation. If that click opened nothing, an older
     * dialog would be pressed instead.
     */
    private static void confirm() throws ReflectiveOperationException {
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void headerUidCopyAndWeChatLoginLogout() throws Exception {
        // The id returned here must appear in the header and must be on the clipboard after its
        // row is tapped.
        String uid = BizServer.registered();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.setting_nickname_tv);
        assertEquals("游客", nickname.getText().toString());
        assertEquals(uid, ((TextView) activity.findViewById(R.id.setting_userid_tv)).getText().toString());

        click(activity.findViewById(R.id.setting_userid_rl));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(activity.findViewById(R.id.setting_login_btn));
        MineTestSupport.answerWeChat();
        View login = activity.findViewById(R.id.setting_login_btn);
        // Login finishes asynchronously. The condition yields null while the login button is
        // visible and true once it is gone.
        await(() -> login.getVisibility() == View.GONE ? true : null);
        // The expected nickname is a fixed prefix plus the id from its fifth character on; for an
        // id "u0001234" that is the prefix followed by "1234".
        assertEquals("微信用户" + uid.substring(4), nickname.getText().toString());

        click(activity.findViewById(R.id.setting_unlogin));
        // Logout happens only after the confirmation, so the binding, nickname and toast are
        // checked after confirm().
        confirm();
        assertFalse(XSBusiSdk.isWXBind());
        assertEquals("游客", nickname.getText().toString());
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesFaqSwitchAndCloseAccount() throws Exception {
        BizServer.registered();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.setting_user_agreement));
        // getNextStartedActivity removes the intent it returns, so each row's intent must be read
        // before the next row is clicked.
        assertEquals("用户协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        click(activity.findViewById(R.id.setting_privacy_policy));
        assertEquals("隐私政策", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        click(activity.findViewById(R.id.setting_feedback_btn));
        Intent faq = shadowOf(activity).getNextStartedActivity();
        // The FAQ page is built from the intent the feedback row started. The first two children
        // of its list are read as a section header and then a question.
        LinearLayout list = Robolectric.buildActivity(CommonProblemActivity.class, faq).setup().get()
                .findViewById(R.id.problem_list_layout);
        assertEquals("提现问题", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("问：提现方式", ((TextView) list.getChildAt(1)).getText().toString());

        Switch tj = activity.findViewById(R.id._SwitchTj);
        // The switch must start in the state CommonData holds, and one click must invert that
        // stored flag, whatever its starting value.
        boolean before = CommonData.getInstance().getTj();
        assertEquals(before, tj.isChecked());
        click(tj);
        assertEquals(!before, CommonData.getInstance().getTj());

        // Closing the account is tested from a logged-in state, so the WeChat login is repeated
        // before the close button. Afterwards the stored login flag must be false and the account
        // section hidden.
        click(activity.findViewById(R.id.setting_login_btn));
        MineTestSupport.answerWeChat();
        View login = activity.findViewById(R.id.setting_login_btn);
        await(() -> login.getVisibility() == View.GONE ? true : null);
        click(activity.findViewById(R.id.setting_unregister));
        confirm();
        assertEquals("您的账号已成功注销", ShadowToast.getTextOfLatestToast());
        assertEquals("游客", ((TextView) activity.findViewById(R.id.setting_nickname_tv)).getText().toString());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("user_is_login", false));
        assertTrue(activity.findViewById(R.id.accountSpan).getVisibility() == View.GONE);
    }
}
