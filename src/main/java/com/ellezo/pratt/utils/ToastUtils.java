/*
 * Shows toasts through one shared Toast, so a new message replaces the current text; exceptions
 * from show are swallowed.
 */
package com.ellezo.pratt.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;

    public static void showLong(Context context, String message) {
        // The first creating call fixes the duration and context; later showShort or showLong
        // calls change only the text.
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        mToast.setText(message);
        try {
            mToast.show();
        } catch (Exception e) {
        }
    }

    public static void showShort(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        try {
            mToast.show();
        } catch (Exception e) {
        }
    }

    //多次短时间显示
    public static void showShortNoSingle(Context context, String message) {
        // Always creates a new Toast, which also replaces the shared one.
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.setText(message);
        try {
            mToast.show();
        } catch (Exception e) {
        }
    }
}
