package com.meituan.android.mtnb.system;

/**
 * Told by {@link RequestPermissionActivity} whether the asked permissions were granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean hasPermission);
}
