package com.ellezo.pratt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ellezo.pratt.dialog.CommonDialog;

import java.util.UUID;

/**
 * Device facts and phone actions (dial, SMS).
 */
public class PhoneUtils {

    /**
     * A device id built from the build properties, stable for this device model and serial.
     */
    public static String getUniquePsuedoID() {
        String devIdShort = "35"
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial;
        try {
            serial = String.valueOf(Build.class.getField("SERIAL").get(null));
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }

    /** The device model, e.g. "Pixel 5". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "11". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The screen width in pixels. */
    public static int getPhoneWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Asks with promptText and, on confirmation, opens the dialer with phoneNumber.
     */
    public static void callPhone(final String phoneNumber, final Activity activity, String promptText) {
        CommonDialog dialog = new CommonDialog(activity, "提示", promptText, "取消", "立即呼叫");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /** Opens the SMS app with phoneNumber as recipient. */
    public static void sms(String phoneNumber, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        activity.startActivity(intent);
    }
}
