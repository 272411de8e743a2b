package com.ellezo.pratt.common;

/**
 * Receives PermissionHelper's single answer: whether every requested permission is granted.
 */
public interface IPermissionView {
    void requestPermissionResult(boolean isGrantPermission);
}
