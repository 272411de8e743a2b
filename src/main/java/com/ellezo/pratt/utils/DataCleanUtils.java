/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize adds up file lengths recursively and formats the
 * total in 1024-based units. deleTotalCache removes the contents of both directories but keeps the
 * directories themselves.
 */
package com.ellezo.pratt.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and removal of the app's caches (internal cache dir and, when mounted, external cache dir).
 */
public class DataCleanUtils {

    /** The total cache size as text, e.g. "0KB", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Internal cache first; getFolderSize returns 0 for a null or missing directory.
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted, and a null from
        // getExternalCacheDir adds 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void deleTotalCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes everything below dir; dir itself is kept. */
    private static void deleteDir(File dir) {
        // A null, missing or non-directory argument is left alone, and a null from listFiles (an
        // I/O error) ends the walk for that directory.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child directory is emptied before its own delete, because File.delete fails on a
            // non-empty directory; failed deletes are ignored.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Sums file lengths recursively; directories add nothing themselves, and an unlistable
     * directory counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 per step and stops at the first unit whose value is below 1024; anything
     * under 1 KB prints "0KB", and 1536 bytes gives 1.5, printed as "1.50KB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format(gigaByte) + "GB";
        }
        return format(teraBytes) + "TB";
    }

    private static String format(double value) {
        // Rounds half up to two decimals; toPlainString avoids exponent notation, and the fixed
        // scale always prints two decimals, e.g. "1.50".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
