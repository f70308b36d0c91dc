/*
 * Shows the debug fake-ad dialog again and again, clicks its views by their visible text, and
 * records which OnListener callback each click triggers.
 */
package com.valvavo.android.answer.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextWatchAdDialogTest {
    /** The fake ad that the managers show in debug builds: each button ends it with its own result. */
    @Test
    public void debugFakeAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        TextWatchAdDialog dialog = new TextWatchAdDialog(activity);
        dialog.setLayoutChange(2);
        dialog.setOnListener(new TextWatchAdDialog.OnListener() {
            @Override
            public void OnClickJumpVideo() {
                results.add("jump");
            }

            @Override
            public void OnClickComplete() {
                results.add("complete");
            }

            @Override
            public void OnClickAdLoadFaile() {
                results.add("fail");
            }
        });
        // Each round shows the dialog again and clicks the first view whose text contains the
        // label. The first label is clicked too but adds nothing to results, which must end as
        // jump, complete, fail in that order.
        for (String button : new String[]{"测试广告：激励视频", "跳过", "看完", "加载失败"}) {
            dialog.show();
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        // The last click, on the load-failure button, leaves the dialog closed.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("jump", "complete", "fail"), results);
    }
}
