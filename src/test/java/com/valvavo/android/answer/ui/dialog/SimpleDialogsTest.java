/*
 * Checks the dialogs that need no server, each shown on a fresh activity. Every test presses a
 * button or back and asserts which callback reached heard and whether the dialog closed. The daily
 * withdraw test also reads the progress label and toast for counts below and above a target. The
 * forecast test idles the main looper so one dialog can hand over to the next.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.welrotec.cyzqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The one-button dialogs and the daily withdraw: each way out tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogsTest {

    private final Activity activity = activity();
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void loadingDialogShowsAndIgnoresTouchesOutside() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The loading dialog must not close on a touch outside it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void bufferFailButtonLoadsTheNextQuestion() {
        PkgBufferFailDialog dialog = new PkgBufferFailDialog(activity);
        dialog.setOnListener(() -> heard.add("next"));
        dialog.show();
        // Back is pressed before the button, to show that back alone does not close this dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.buffer_fail_btn);
        assertEquals(List.of("next"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void congratsGoesToWithdrawWithItsText() {
        CongratsDialog dialog = new CongratsDialog(activity).setListener(heard::add);
        dialog.show();
        click(dialog, R.id.congrats_go_btn);
        // The listener receives the dialog's own text, not a fixed code.
        assertEquals(List.of("恭喜获得提现机会"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstEnterEndsInADismiss() {
        FirstEnterDialog dialog = new FirstEnterDialog(activity);
        // The start button is observed only through the dismiss listener, so the test passes when
        // the click dismisses the dialog.
        dialog.setOnDismissListener(d -> heard.add("dismissed"));
        dialog.show();
        click(dialog, R.id.first_enter_start_btn);
        assertEquals(List.of("dismissed"), heard);
    }

    @Test
    public void doubleRewardTellsItsListenerOrClosesWithoutOne() {
        DoubleRewardDialog dialog = new DoubleRewardDialog(activity);
        dialog.setOnListener(() -> heard.add("confirm"));
        dialog.show();
        click(dialog, R.id.double_reward_btn);
        assertEquals(List.of("confirm"), heard);
        assertTrue(dialog.isShowing());
        // With no listener set, the same button falls back to dismissing the dialog.
        dialog.setOnListener(null);
        click(dialog, R.id.double_reward_btn);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dailyWithdrawDrawsOnlyOnceTheTargetIsReached() {
        WithdrawDailyDialog dialog = new WithdrawDailyDialog(activity);
        dialog.setOnListener(heard::add);
        // 57 is below the first target of 100. The label shows 57/100, and a click toasts the 43
        // answers still missing (100 − 57) without calling the listener.
        dialog.setTodayAnswerNum(57);
        dialog.show();
        assertEquals("今日答对 57/100", ((TextView) dialog.findViewById(R.id.daily_progress_tv)).getText().toString());
        click(dialog, R.id.daily_draw_btn);
        assertEquals("再答43题", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
        // The dialog is dismissed and shown again so that it takes the new count.
        dialog.dismiss();

        // At 120 the label moves on to the next target, 200. A click hands the listener 100, the
        // target already passed, and then closes the dialog.
        dialog.setTodayAnswerNum(120);
        dialog.show();
        assertEquals("今日答对 120/200", ((TextView) dialog.findViewById(R.id.daily_progress_tv)).getText().toString());
        click(dialog, R.id.daily_draw_btn);
        assertEquals(List.of(100), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void luckForecastStartsTheTurntableAndThenTheResult() {
        LuckForecastDialog dialog = new LuckForecastDialog(activity);
        dialog.show();
        click(dialog, R.id.luck_forecast_go_btn);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForecastTurntableDialog);
        // Eight seconds of main-looper time let the turntable finish and open the result dialog in
        // its place.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForecastResultDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
