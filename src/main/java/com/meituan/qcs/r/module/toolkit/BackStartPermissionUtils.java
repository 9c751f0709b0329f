package com.meituan.qcs.r.module.toolkit;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

/**
 * Whether a ROM with a background-start restriction (see {@link RomUtils}) lets this app open
 * pages from the background. The MIUI op 10021 is read through AppOpsManager.checkOpNoThrow; where
 * the op is unknown the start is taken as allowed.
 */
public final class BackStartPermissionUtils {

    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    private BackStartPermissionUtils() {
    }

    @SuppressLint("DiscouragedPrivateApi")
    public static boolean hasPermission(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops == null) {
                return true;
            }
            Object result = AppOpsManager.class
                    .getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            return !(result instanceof Integer) || (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
