package com.meituan.qcs.r.module.toolkit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission. Granted → onPermissionGranted. Denied → onPermissionDeny.
 * Denied with "don't ask again" → a dialog (message, title, go-to-settings, cancel) explains it;
 * settings opens the app's system settings page, and either button ends in
 * onPermissionStronglyDeny. The request runs through a headless fragment, so the activity needs
 * no result forwarding.
 */
public class PermissionChecker {

    private static final String FRAGMENT_TAG = "qcs_permission_checker";
    private static final int REQUEST_CODE = 0x5051;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDeny();

        void onPermissionStronglyDeny();
    }

    private final FragmentActivity activity;
    private final String permission;

    public PermissionChecker(FragmentActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestWithDialog(@StringRes final int messageRes, @StringRes final int titleRes,
                                  @StringRes final int positiveRes, @StringRes final int negativeRes,
                                  @NonNull final PermissionCallback callback) {
        if (isGranted()) {
            callback.onPermissionGranted();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permission, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public void onPermissionDeny() {
                callback.onPermissionDeny();
            }

            @Override
            public void onPermissionStronglyDeny() {
                showSettingsDialog(messageRes, titleRes, positiveRes, negativeRes, callback);
            }
        });
    }

    private void showSettingsDialog(int messageRes, int titleRes, int positiveRes, int negativeRes,
                                    final PermissionCallback callback) {
        if (activity.isFinishing()) {
            callback.onPermissionStronglyDeny();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // no settings page on this device
                        }
                        callback.onPermissionStronglyDeny();
                    }
                })
                .setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPermissionStronglyDeny();
                    }
                })
                .show();
    }

    /** Headless fragment that owns the permission request and its result. */
    public static class RequestFragment extends Fragment {

        private PermissionCallback pending;
        private String pendingPermission;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void request(String permission, PermissionCallback callback) {
            this.pending = callback;
            this.pendingPermission = permission;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            PermissionCallback callback = pending;
            pending = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted();
            } else if (shouldShowRequestPermissionRationale(pendingPermission)) {
                callback.onPermissionDeny();
            } else {
                callback.onPermissionStronglyDeny();
            }
        }
    }
}
