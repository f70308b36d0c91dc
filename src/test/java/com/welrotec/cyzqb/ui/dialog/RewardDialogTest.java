/*
 * Starting from 1 ingot, showing the dialog with "0.3" and "0.297" must leave 1.297 stored. The
 * bonus line must read 0.30, so the credited value and the displayed text are checked separately.
 */
package com.welrotec.cyzqb.ui.dialog;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    @Test
    public void creditsTheIngotsBonusItShows() {
        CommonData.getInstance().setIngots(1f);
        RewardDialog.show(activity(), "0.3", "0.297");
        assertEquals(1.297f, CommonData.getInstance().getIngots(), 1e-4);
        TextView bonus = ShadowDialog.getLatestDialog().findViewById(R.id.ingots_reward_bonus_tv);
        assertEquals("元宝 +0.30元", bonus.getText().toString());
    }
}
