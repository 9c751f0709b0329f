package com.meituan.android.mtnb.system;

import android.content.pm.PackageManager;

/**
 * Permission result helpers of the native bridge.
 */
public class PermissionUtils {

    /**
     * True when every result is granted; an empty result (the request was cancelled) is not.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
