package com.valrera.android.xsbusi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import busiserver.BusiServer;

/** Runs the replacement business server on loopback and points the app at it. */
final class BizServer {
    static BusiServer server;

    static void start() throws Exception {
        server = new BusiServer(0, null);
        System.setProperty("busi.server.url", "http://127.0.0.1:" + server.port());
    }

    static void stop() {
        System.clearProperty("busi.server.url");
        server.stop();
    }

    /** Runs the main looper until value gives non-null (at most 10 s). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T v;
        while ((v = value.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return v;
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        return await(ref::get);
    }

    /** Waits for the start-up registration. */
    static void registered() throws InterruptedException {
        await(() -> XSSdk.getUid().isEmpty() ? null : XSSdk.getUid());
    }
}
