package com.ellezo.pratt.common;

import java.util.List;

/**
 * Receives the permission names the user denied, from DefaultPermissHelper.
 */
public interface OnSimplePermissionListener {
    void OnPermissionDenied(List<String> denied);
}
