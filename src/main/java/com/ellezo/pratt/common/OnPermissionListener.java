package com.ellezo.pratt.common;

/**
 * Simple permission or detailed permission listener interface.
 */
public interface OnPermissionListener {
    /**
     * true only when every requested permission is granted.
     */
    void OnPermissonResult(boolean isAll);
}
