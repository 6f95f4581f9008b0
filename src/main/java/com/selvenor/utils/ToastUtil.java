/*
 * Shows short or long toasts on InitUtil's application context, so InitUtil.init must run first.
 * The plain forms create the Toast on the calling thread, which must have a Looper; the safe form
 * posts the same call onto the main thread.
 */
package com.selvenor.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts over the application context; the safe form may be called from any thread.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread whatever
     * thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        Toast.makeText(InitUtil.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(InitUtil.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(InitUtil.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastSafe(final String text) {
        // Even when called on the main thread, the toast appears only after the current
        // main-thread work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }
}
