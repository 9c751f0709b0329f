/*
 * Serves as a short-lived screen that asks for the write and read contacts permissions as soon as
 * it is created and passes the outcome to a callback. The starter puts an id under the
 * "request_contacts_permission" extra, and onCreate looks it up in CallbackRegistry, keeping the
 * object only if it is a PermissionCallback. onRequestPermissionsResult then reports the result
 * through notifyPermissionResult and finishes the activity.
 */
package com.meituan.android.mtnb.system;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.meituan.android.mtnb.CallbackRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * 此Activity的主要功能是发生从外部跳转至当前的Activity,再在当前Activity的onCreate中出现请求相关的权限（目前只有通讯录）。
 *
 */
public class RequestPermissionActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the intent has no matching registered PermissionCallback, and results are
     * then dropped.
     */
    private PermissionCallback callback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3362)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3362);
            return;
        }
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            String requestContactsPermissionId = getIntent().getStringExtra("request_contacts_permission");
            Object nativeInterface = CallbackRegistry.get(requestContactsPermissionId);

            if (nativeInterface instanceof PermissionCallback) {
                callback = (PermissionCallback) nativeInterface;
            }
        }

        String[] permissions = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        // Request code 0 must match the case handled in onRequestPermissionsResult, or the
        // activity never finishes itself.
        ActivityCompat.requestPermissions(RequestPermissionActivity.this, permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 3363)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 3363);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // A result counts as granted only when PermissionUtils.allGranted accepts
                // grantResults; otherwise false is sent.
                if (PermissionUtils.allGranted(grantResults)) {
                    notifyPermissionResult(true);
                } else {
                    notifyPermissionResult(false);
                }
                // Finishing after notifying closes this helper screen so the user returns to the
                // calling screen.
                finish();
            }

        }

    }

    /**
     * 发送权限的请求的结果。
     * @param hasPermission boolean型值，是否有相应的权限。
     */
    private void notifyPermissionResult(boolean hasPermission) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hasPermission}, this, changeQuickRedirect, false, 3364)) {
            PatchProxy.accessDispatchVoid(new Object[]{hasPermission}, this, changeQuickRedirect, false, 3364);
            return;
        }
        // This check covers a missing extra or registry entry, and also an object that was not a
        // PermissionCallback.
        if (callback != null) {
            callback.onPermissionResult(hasPermission);
        }
    }
}
