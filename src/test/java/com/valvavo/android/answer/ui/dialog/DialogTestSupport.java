package com.valvavo.android.answer.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.valvavo.android.answer.utils.FastClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Hosts dialogs in a started activity and taps their views as a user would. */
public final class DialogTestSupport {

    private DialogTestSupport() {
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the view with the id, past the fast-click guard, and runs what the tap posted. */
    public static void click(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /** Taps the view past the fast-click guard and runs what the tap posted. */
    public static void tap(View view) {
        FastClickUtil.isFastClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
