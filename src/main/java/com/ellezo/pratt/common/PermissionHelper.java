/*
 * Checks runtime permissions for an Activity, or for a Fragment's activity, and reports a single
 * granted flag to IPermissionView. When every permission is granted, the view hears true
 * immediately. Otherwise a system request with code 10 goes out, and the host must forward the
 * outcome to handlePermissionResults. That method reports true only if no result is a denial.
 */
package com.ellezo.pratt.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    private IPermissionView permissionView;

    public void checkPermission(Activity activity, IPermissionView view, @NonNull String... permissions) {
        permissionView = view;
        applyPermission(activity, permissions);
    }

    public void checkPermission(Fragment fragment, IPermissionView view, @NonNull String... permissions) {
        permissionView = view;
        // A missing fragment, or one not attached to an activity, ends the check without any
        // callback.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        applyPermission(fragment.getActivity(), permissions);
    }

    private void applyPermission(Activity activity, String[] permissions) {
        boolean isApply = handleApplyPermission(activity, permissions);
        if (isApply) {
            permissionView.requestPermissionResult(isApply);
        } else {
            ActivityCompat.requestPermissions(activity,
                    permissions, 10);
        }
    }

    public boolean handleApplyPermission(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            // A new request is made when a permission is missing or the system wants a rationale
            // shown.
            if (result != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public void handlePermissionResults(@NonNull int requestCode,
                                        @NonNull String permission[], @NonNull int grantResults[]) {
        // The request code and the names are not consulted; only the grant results decide the
        // answer.
        boolean isGrantResult = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                isGrantResult = false;
        }
        permissionView.requestPermissionResult(isGrantResult);
    }
}
