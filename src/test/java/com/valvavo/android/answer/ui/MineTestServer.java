package com.valvavo.android.answer.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.valrera.android.xsbusi.XSSdk;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvivik.uutsts.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import busiserver.BusiServer;

/** The replacement business server on loopback for the mine area's tests, and waits on the main looper. */
public final class MineTestServer {
    private static BusiServer server;

    public static void start() throws Exception {
        server = new BusiServer(0, null);
        System.setProperty("busi.server.url", "http://127.0.0.1:" + server.port());
    }

    public static void stop() {
        System.clearProperty("busi.server.url");
        server.stop();
    }

    /** Runs the main looper until value gives non-null (at most 10 s). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T v;
        while ((v = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return v;
    }

    public static String registered() throws InterruptedException {
        return await(() -> XSSdk.getUid().isEmpty() ? null : XSSdk.getUid());
    }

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
