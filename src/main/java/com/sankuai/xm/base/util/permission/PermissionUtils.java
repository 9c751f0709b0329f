package com.sankuai.xm.base.util.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** Whether the picker's storage permission is held. */
    public static boolean hasPermissions(android.content.Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs granted when every permission is held; otherwise hands the missing ones to denied,
     * which asks for them.
     */
    public static void checkAndRequest(FragmentActivity activity, String[] permissions, Runnable granted, PermissionCallback denied) {
        if (activity == null) {
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.run();
            }
        } else if (denied != null) {
            denied.deniedPermissions = missing;
            denied.run();
        }
    }
}
