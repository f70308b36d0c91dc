package com.valvavo.android.answer.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvavo.android.answer.AppApplication;

/**
 * Toasts posted to the main thread, since SDK callbacks may come from others.
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        handler.post(() -> Toast.makeText(AppApplication.getContext(), msg, duration).show());
    }
}
