/*
 * Drives the second settings screen under Robolectric. Each of three rows must start
 * BrowserActivity, and the intent it starts, replayed into a real BrowserActivity, must show the
 * matching title and load the matching address. The back button must then finish the screen.
 */
package com.valvavo.android.answer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrotec.cyzqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Setting2ActivityTest {

    @Test
    public void rowsOpenTheirPagesAndBackCloses() {
        Setting2Activity activity = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        // The three arrays are parallel by index, so row i is checked against titles[i] and
        // urls[i]. Adding a row means adding an entry to all three at the same position.
        int[] rows = {R.id.setting_user_agreement, R.id.setting_privacy_policy, R.id.setting_feedback1_btn};
        String[] titles = {"用户协议", "隐私政策", "意见反馈"};
        String[] urls = {"http://docs.app.example/about/app/vivo/user_agreement.html",
                "http://docs.app.example/about/app/vivo/privacy.html", "https://support.qq.com/products/YOUR_PRODUCT_ID"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
            // The page is built from the captured intent, so the title and address asserted below
            // are the ones the page derives from that intent, not just its target class.
            BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.browser_title_tv)).getText().toString());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
        }
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
