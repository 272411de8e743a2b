// Stand-in for the Qiyu customer-service SDK's Unicorn entry point, written for this project from
// its callers (MainActivity, setting/presenter/LoginOutPresenter). There is no customer-service
// backend behind it: it keeps the user info and opens a plain stand-in screen.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    /** Sets (or, with null, clears) the user shown to the customer service. */
    public static void setUserInfo(YSFUserInfo info) {
        setUserInfo(info, null);
    }

    /** Sets (or, with null, clears) the user and reports success to the callback. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        synchronized (Unicorn.class) {
            userInfo = info;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The user set last, or null. */
    static synchronized YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Opens the consultation screen titled {@code title}. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceSessionActivity.class);
        intent.putExtra(ServiceSessionActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceSessionActivity.EXTRA_SOURCE_TITLE, source.sourceTitle);
            intent.putExtra(ServiceSessionActivity.EXTRA_SOURCE_URI, source.sourceUri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the customer-service session of the current user. */
    public static void logout() {
        synchronized (Unicorn.class) {
            userInfo = null;
        }
    }
}
