/*
 * Screen measures from the application's resources: the status bar height found by its system
 * dimen name, or 0 when it is absent, and dp to pixels.
 */
package com.valvavo.android.answer.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.valvavo.android.answer.AppApplication;

public class ScreenUtil {
    public static int getStatusBarHeight() {
        Resources res = AppApplication.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppApplication.getContext().getResources().getDisplayMetrics());
    }
}
