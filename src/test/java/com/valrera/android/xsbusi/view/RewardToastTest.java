/*
 * Shows both reward toasts over an activity stored in AdVideoHelper.mainActivity and reads their
 * texts from the latest toast once the main looper has run.
 */
package com.valrera.android.xsbusi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valrera.android.sdk.manager.AdVideoHelper;
import com.welrotec.cyzqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class RewardToastTest {

    @Test
    public void rewardToastsShowOverTheMainScreen() {
        // A fully set-up activity is stored before either toast is requested.
        AdVideoHelper.mainActivity = new WeakReference<>(Robolectric.buildActivity(Activity.class).setup().get());

        RewardToast.showRewardToast(12);
        // Idling lets any work posted to the main looper run before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        String tip = ((TextView) toast.getView().findViewById(R.id.rewardTip)).getText().toString();
        // The 12 passed in appears as the count of questions still to answer, next to the fixed
        // 300.
        assertEquals("预估再答12题\n可提现300元", tip);

        DoubleRewardToast.showRewardToast();
        shadowOf(Looper.getMainLooper()).idle();
        TextView fixed = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        // The double-reward toast's first child holds a fixed text. Both toasts were counted, two
        // in all.
        assertTrue(fixed.getText().toString().contains("翻倍"));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
