/*
 * Reads the running app's own package data through the application singleton, and returns a fixed
 * fallback value when that data is unavailable. getPackageInfo is the base lookup. The version,
 * application-info, label and icon getters each call it again instead of caching, so every call
 * queries the package manager anew.
 */
package com.ellezo.pratt.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;

public class AppUtils {

    /**
     * Throwing here blocks instances even when the constructor is reached by reflection.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("can not  be instantiated");
    }

    /**
     * Returns null when the application singleton is not yet set or the lookup fails, so callers
     * must check for null.
     */
    public static PackageInfo getPackageInfo() {
        try {
            MyApplication app = MyApplication.getInstance();
            if (app != null) {
                return app.getPackageManager().getPackageInfo(AppUtils.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("获取包信息失败");
        }
        return null;
    }

    public static String getPackageName() {
        Context context = MyApplication.getInstance().getApplicationContext();
        if (context != null) return context.getPackageName();
        return "com.misano.android";
    }

    public static int getAppVersionCode() {
        // Zero stands for an unknown version, because a null lookup cannot give a real code.
        return getPackageInfo() == null ? 0 : getPackageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getPackageInfo() == null ? "" : getPackageInfo().versionName;
    }

    public static String getAppName() {
        MyApplication app = MyApplication.getInstance();
        if (app != null && AppUtils.getApplicationInfo() != null) {
            return app.getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        }
        return "示例应用";
    }

    public static ApplicationInfo getApplicationInfo() {
        return AppUtils.getPackageInfo() == null ? null : AppUtils.getPackageInfo().applicationInfo;
    }

    public static int getAppIconResId() {
        // Falls back to the app's own logo resource when no application info is found.
        return getApplicationInfo() == null ? R.mipmap.logo : getApplicationInfo().icon;
    }
}
