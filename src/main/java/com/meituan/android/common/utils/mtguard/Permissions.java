package com.meituan.android.common.utils.mtguard;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks of the guard collectors: a value that needs a permission is read only when it
 * has been granted.
 */
public final class Permissions {

    private Permissions() {
    }

    public static boolean isPermissionGranted(String permission, Context context) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
