/*
 * Checks runtime permissions and, when any is missing, asks the system for them with request code
 * 10. The listener hears true at once if everything is already granted. Otherwise the host must
 * forward its onRequestPermissionsResult arguments to handlePermissionsResult, which reports true
 * only when every permission was granted. On denial, a listener that also implements
 * OnSimplePermissionListener receives the denied names instead of false.
 */
package com.ellezo.pratt.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class DefaultPermissHelper {

    /**
     * handlePermissionsResult ignores results carrying any other request code.
     */
    private int mRequestCode = 10;
    private OnPermissionListener mListener;
    private boolean mFullCheck;

    public void checkPermission(@NonNull Activity activity, @NonNull OnPermissionListener listener,
                                @NonNull String... permissions) {
        mListener = listener;
        // Only a listener that also implements OnSimplePermissionListener turns on the full check.
        if(mListener instanceof OnSimplePermissionListener) mFullCheck = true;
        if(hasPermiss(activity,mFullCheck,permissions)){
            mListener.OnPermissonResult(true);
        }else{
            ActivityCompat.requestPermissions(activity,permissions,mRequestCode);
        }
    }

    public void checkPermission(@NonNull Fragment fragment,@NonNull OnPermissionListener listener,
                                @NonNull String...permissions){
        mListener = listener;
        if(hasPermiss(fragment.getContext(),mFullCheck,permissions)){
            mListener.OnPermissonResult(true);
        }else {
            // With this form of the request, the result goes to the fragment's
            // onRequestPermissionsResult, which must forward it here.
            fragment.requestPermissions(permissions, mRequestCode);
        }
    }

    private boolean hasPermiss(@NonNull Context context, boolean fullCheck,
                               @NonNull String... permisses) {
        // Both forms return the same answer. The full check simply inspects every permission
        // instead of stopping at the first missing one.
        if(!fullCheck) return hasPermiss(context,permisses);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        boolean ok = true;
        for(String permiss:permisses){
            int result = ContextCompat.checkSelfPermission(context,permiss);
            if(result!= PackageManager.PERMISSION_GRANTED) ok = false;
        }
        return  ok;
    }

    private boolean hasPermiss(@NonNull Context context, @NonNull String... permisses) {
        // Below API 23 permissions are granted at install time, so no check is made.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permiss : permisses) {
            int result = ContextCompat.checkSelfPermission(context, permiss);

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        if(requestCode!=mRequestCode|| mListener==null) return;
        List<String> deniedPermissions = getDeniedPermissions(permissions, grantResults);
        boolean agreeAll = deniedPermissions.isEmpty();
        // Empty result arrays, as when the request is interrupted, count as a denial; an
        // OnSimplePermissionListener then gets an empty list.
        if (permissions.length > 0 && grantResults.length > 0 && agreeAll) {
            mListener.OnPermissonResult(true);
        } else {
            if (mListener instanceof OnSimplePermissionListener) {
                ((OnSimplePermissionListener) mListener).OnPermissionDenied(deniedPermissions);
            } else {
                mListener.OnPermissonResult(false);
            }
        }
    }
    @NonNull
    private List<String> getDeniedPermissions(@NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        List<String> ls = new ArrayList<>();
        // Names and results are paired by index, and only the entries marked denied are kept.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ls.add(permissions[i]);
            }
        }
        return ls;
    }
}
