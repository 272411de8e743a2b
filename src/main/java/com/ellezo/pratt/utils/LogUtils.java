/*
 * Thin wrappers over android.util.Log at debug and info levels; the one-argument forms use the
 * shared app tag, and String.valueOf logs a null message as the text null.
 */
package com.ellezo.pratt.utils;

import android.util.Log;

/**
 * Log output of the app.
 */
public class LogUtils {

    private static final String TAG = "ellezo";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
