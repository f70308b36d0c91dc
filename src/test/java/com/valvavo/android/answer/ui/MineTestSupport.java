package com.valvavo.android.answer.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvivik.uutsts.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The mine area's taps and WeChat answers; the server itself is {@link com.valrera.android.xsbusi.BizServer}. */
public final class MineTestSupport {
    /** Answers the WeChat request that a bind has just sent, as WeChat would. */
    public static void answerWeChat() {
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
    }

    /**
     * A tap after the debounce and fast-click windows have passed. The clock restarts with each
     * test while FastClickUtil keeps the last test's tap, so that tap is moved back first.
     */
    public static void click(View view) throws ReflectiveOperationException {
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.uptimeMillis() - 1000);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
