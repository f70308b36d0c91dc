/*
 * Checks the login prompt and the policy dialog in a bare activity, tapping through
 * DialogTestSupport, which waits out the fast-click guard before each tap. Listener calls are
 * appended to heard, so the order in which the dialog calls back can be asserted as a list.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The login prompt goes on only with the agreement ticked; the policy dialog opens the texts. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and event
     * list.
     */
    private final Activity activity = activity();
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void loginNeedsTheAgreementTicked() {
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setOnListener(new LoginDialog.OnListener() {
            @Override
            public void OnSuccess() {
                heard.add("login");
            }

            @Override
            public void OnShowPolicy() {
                heard.add("policy");
            }
        });
        dialog.show();
        // With the box unticked, the tap must leave the dialog open and report only the policy
        // event.
        click(dialog, R.id.login_btn);
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.login_confirm_cb)).setChecked(true);
        click(dialog, R.id.login_btn);
        // The policy event from the unticked tap comes first, then the login event once the box is
        // ticked.
        assertEquals(List.of("policy", "login"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void policyLinksOpenTheTexts() {
        LoginPolicyDialog dialog = new LoginPolicyDialog(activity);
        dialog.show();
        click(dialog, R.id.policy_privacy_policy);
        // The started intent is looked up on the application's shadow, not on the host activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("title"));
        click(dialog, R.id.policy_confirm_btn);
        assertFalse(dialog.isShowing());
    }
}
