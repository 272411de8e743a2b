/*
 * Thin static wrappers over android.util.Log at debug, info, warning and error levels, each
 * passing the tag and message through unchanged.
 */
package com.ellezo.pratt.jpush;

import android.util.Log;

/**
 * Log output of the push receiver.
 */
class Logger {

    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
