/*
 * Reports whether the device has an active network, with one variant that shows a toast when there
 * is none.
 */
package com.ellezo.pratt.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellezo.pratt.MyApplication;

public class
NetWorkStateUtil {
    /**
     * 判断网络有没有
     * @return true/false,有网/没有网
     */
    public static boolean isNetworkAvailable(Application MyApplication) {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever an active NetworkInfo exists. Its connected state is not checked.
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null;
    }


    /**
     * 判断网络有没有，没网时提示
     * @return true/false,有网/没有网
     */
    public static boolean isNetworkAvailableWithToast() {
        // Uses the application singleton so callers need no Context, and returns false after the
        // toast.
        MyApplication MyApplication= com.ellezo.pratt.MyApplication.getInstance();
        if (isNetworkAvailable(MyApplication))
            return  true;
        ToastUtils.showLong(MyApplication, "亲，没网了");
        return  false;
    }
}
