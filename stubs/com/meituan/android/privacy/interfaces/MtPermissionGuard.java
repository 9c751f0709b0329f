/* Stand-in for the privacy SDK's permission guard: answers from the system's grant state (positive = granted, negative = denied). */
package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class MtPermissionGuard {
    public int checkPermission(Context context, String scene, String permission) {
        if (context == null || permission == null) {
            return -1;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 2 : -2;
    }
}
