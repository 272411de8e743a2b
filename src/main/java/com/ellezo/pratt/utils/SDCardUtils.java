/*
 * Reports whether external storage is mounted, which FileUtils uses to choose the cache or
 * internal directory.
 */
package com.ellezo.pratt.utils;

import android.os.Environment;

public class SDCardUtils {
    public static boolean mediaMounted(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }
}
