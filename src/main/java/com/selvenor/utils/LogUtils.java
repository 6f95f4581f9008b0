/*
 * Wraps android.util.Log: the one-argument forms log under a fixed tag, and the tagged form
 * accepts any object through String.valueOf, so a null message logs as "null".
 */
package com.selvenor.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
