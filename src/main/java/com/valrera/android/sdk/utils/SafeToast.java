/*
 * Builds a toast and swaps its internal message handler for a wrapper before showing it, so that
 * BadTokenException goes no further.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toasts that survive the window token going away (Android 7.1 BadTokenException): hook wraps the
 * toast's internal handler so that the exception is swallowed.
 */
public class SafeToast {

    public static void show(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // The hook has to run before show, so the wrapper is in place when the show message is
        // handled.
        hook(toast);
        toast.show();
    }

    public static void hook(Toast toast) {
        // Any reflection failure, such as a field missing on this platform version, leaves the
        // toast unhooked, but it is still shown.
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            // The wrapper runs on the original looper and hands every message on. Only
            // BadTokenException is swallowed; other exceptions still propagate.
            handlerField.set(tn, new Handler(handler.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        handler.dispatchMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
