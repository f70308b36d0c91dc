package com.valrera.android.xsbusi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import busiserver.BusiServer;

/**
 * Runs the replacement business server on loopback and points the app at it. The app registers
 * while it starts, before a test's own set-up, so a test class starts it before its tests run.
 */
public final class BizServer {
    public static BusiServer server;

    /** Starts a fresh server, stopping the last one if it still runs. */
    public static void start() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new BusiServer(0, null);
        System.setProperty("busi.server.url", "http://127.0.0.1:" + server.port());
    }

    public static void stop() {
        System.clearProperty("busi.server.url");
        server.stop();
        server = null;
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

    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        return await(ref::get);
    }

    /** Waits for the start-up registration, and gives the uid. */
    public static String registered() throws InterruptedException {
        return await(() -> XSSdk.getUid().isEmpty() ? null : XSSdk.getUid());
    }
}
