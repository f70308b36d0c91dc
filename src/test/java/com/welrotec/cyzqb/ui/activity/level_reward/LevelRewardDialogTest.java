/*
 * Sets the shared CommonData totals first, because both dialogs under test read them. Then it
 * checks the level arithmetic, the level dialog's text and the ingots dialog's text, finding each
 * dialog through ShadowDialog's latest dialog.
 */
package com.welrotec.cyzqb.ui.activity.level_reward;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.ui.activity.ingots_transfer.IngotsTranasferDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The level and ingots entries of the quiz page. */
@RunWith(RobolectricTestRunner.class)
public class LevelRewardDialogTest {

    @Test
    public void answersLeftCountToTheNextLevel() {
        CommonData.getInstance().setTotalTrueAnswerNum(0);
        // Expected counts: 10 more right answers from 0, 45 more from 10, and none once 5420 is
        // reached.
        assertEquals(10, LevelRewardDialog.getAnswersToNextLevel());
        CommonData.getInstance().setTotalTrueAnswerNum(10);
        assertEquals(45, LevelRewardDialog.getAnswersToNextLevel());
        CommonData.getInstance().setTotalTrueAnswerNum(5420);
        assertEquals(0, LevelRewardDialog.getAnswersToNextLevel());
    }

    @Test
    public void showsOverAnotherDialogsContextButNotOverAFinishingActivity() {
        CommonData.getInstance().setTotalTrueAnswerNum(55);
        Activity activity = activity();
        // Passing a ContextThemeWrapper rather than the activity checks that show still opens over
        // the activity behind it. At 55 right answers the text must read level 2, with 90 more
        // needed for level 3.
        LevelRewardDialog.show(new ContextThemeWrapper(activity, R.style.NormalDialog));
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.level_reward_tv);
        assertEquals("当前第2级\n再答对90题升到第3级", text.getText().toString());

        // Resetting ShadowDialog first means the null check below proves that nothing was shown
        // for the finishing activity, rather than seeing the earlier dialog.
        ShadowDialog.reset();
        activity.finish();
        LevelRewardDialog.show(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ingotsShowAgainstThirtyYuan() {
        CommonData.getInstance().setIngots(12.5f);
        IngotsTranasferDialog.show(activity());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.ingots_balance_tv);
        // 12.5 ingots must show with two decimals against the fixed 30 yuan target.
        assertEquals("12.50/30元", text.getText().toString());
    }
}
