/*
 * Shows three forecast dialogs in a bare activity and checks their text and how they close, with
 * the record database reset to empty before each test. The turntable test advances the main looper
 * by fixed amounts to step through a countdown, an automatic spin and a close that fires the
 * listener.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valvavo.android.answer.ui.MineTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.model.local.TestDatabases;
import com.welrotec.cyzqb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ForecastDialogsTest {

    /** No saved answers: the record database of a new install. */
    @Before
    public void newInstall() throws ReflectiveOperationException {
        TestDatabases.restart();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, so delayed posts
     * inside the dialogs fire in test time.
     */
    private static void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void taskShowsTheAppForAGuestAndCloses() throws Exception {
        Activity activity = host();
        ForecastTaskDialog dialog = new ForecastTaskDialog(activity);
        dialog.show();
        assertEquals(activity.getString(R.string.app_name), dialog.mUserName.getText().toString());
        click(dialog.mConfirmIv);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void turntableCountsDownSpinsByItselfAndCloses() {
        // The flag is set to true first, so the test can see the dialog clear it once the
        // countdown ends.
        SharedPreferencesUtil.getInstance().putBoolean("tuomin_20ti", true);
        ForecastTurntableDialog dialog = new ForecastTurntableDialog(host());
        AtomicBoolean closed = new AtomicBoolean();
        dialog.setOnListener(() -> closed.set(true));
        dialog.show();
        // Running the posts already due lets the label and the ten scroll children be in place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The label ends with a remaining count of 1, 2 or 3 seconds in brackets, so it is matched
        // against a pattern rather than compared exactly.
        assertTrue(dialog.mStartBtn2.getText().toString().matches("立即抽提现\\([123]s\\)"));
        assertEquals(10, dialog.mScrollLayout.getChildCount());
        pass(3000);
        assertEquals("立即抽提现", dialog.mStartBtn2.getText().toString());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("tuomin_20ti", true));
        // A further 3.9 seconds, 6.9 in all since the show, is enough for the spin to end, the
        // listener to fire and the dialog to close.
        pass(3900);
        assertTrue(closed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resultShowsTheAnswersToTheFirstDraw() throws Exception {
        ForecastResultDialog dialog = new ForecastResultDialog(host());
        dialog.show();
        // With an empty database, the result dialog asks for five more correct answers.
        assertEquals("再答对5题即可抽提现", dialog.mNextNumTv.getText().toString());
        click(dialog.mConfirmBtn);
        assertFalse(dialog.isShowing());
    }
}
