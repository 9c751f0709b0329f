package com.meituan.qcs.r.android.utils;

import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Receives every screen's permission results (BaseActivity hands them on before its superclass)
 * and passes each to the listener waiting for that request code, once.
 */
public final class PermissionUtils {

    public interface Listener {
        void onResult(boolean allGranted, String[] permissions, int[] grantResults);
    }

    private static final SparseArray<Listener> LISTENERS = new SparseArray<>();

    private PermissionUtils() {
    }

    /**
     * Waits for the result of the request made with this code.
     */
    public static synchronized void setListener(int requestCode, Listener listener) {
        LISTENERS.put(requestCode, listener);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Listener listener;
        synchronized (PermissionUtils.class) {
            listener = LISTENERS.get(requestCode);
            LISTENERS.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        listener.onResult(allGranted, permissions, grantResults);
    }
}
