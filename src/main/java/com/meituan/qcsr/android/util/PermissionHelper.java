package com.meituan.qcsr.android.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. request() answers at once when everything is already granted,
 * otherwise asks the system and keeps the callback under a request code until the activity hands
 * the result to onResult (BaseActivity does this for every activity).
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied(int requestCode, List<String> permissions);
    }

    private static final int BASE_REQUEST_CODE = 0x5100;
    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();
    private static int nextRequestCode = BASE_REQUEST_CODE;

    private PermissionHelper() {
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode;
            // Request codes of the support library must fit in the lower 16 bits.
            nextRequestCode = nextRequestCode >= 0xFFFF ? BASE_REQUEST_CODE : nextRequestCode + 1;
            PENDING.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    /**
     * Hands a permission result to the callback of its request; results of other requests are
     * ignored.
     */
    public static void onResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (PENDING) {
            callback = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied(requestCode, denied);
        }
    }

    /** Opens this app's page in the system settings. */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
