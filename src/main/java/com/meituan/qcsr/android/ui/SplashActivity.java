/*
 * Splash screen that, on each start, asks PermissionHelper for six location, storage, phone and
 * contact permissions and moves on only after they are granted. A grant starts a location request
 * that refreshes and loads local data. It then posts this activity as a Runnable on the handler to
 * run two seconds later, where it opens the main screen for logged-in users or the login screen
 * otherwise, and finishes. A denial either re-requests through a task posted on the handler or,
 * when the system will no longer show a rationale, shows a dialog offering the settings screen or
 * closing the splash. onDestroy drops the pending run so a destroyed splash does not navigate.
 */
package com.meituan.qcsr.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.data.LocalDataManager;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationListener2;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.util.PermissionHelper;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents the splash screen.
 */
public class SplashActivity extends BaseActivity implements Runnable {

    /**
     * handler used to redirect to other activities and make a delay.
     */
    private Handler handler = new Handler();

    /**
     * Receives the outcome of the request made in checkPermissions; because onStart requests again
     * on every start, onGranted can run more than once per activity.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            // The data load starts before the delay and runs alongside the splash wait; run does
            // not wait for the location result before navigating.
            prepareLocalData();
            // Clearing any earlier pending run before posting keeps at most one navigation queued,
            // since a later onStart can grant again while the two-second delay is still running.
            handler.removeCallbacks(SplashActivity.this);
            handler.postDelayed(SplashActivity.this, 2000);
        }

        @Override
        public void onDenied(int requestCode, List<String> permissions) {
            // Retry only if a rationale may still be shown for every denied permission,
            // otherwise ask the user to grant them in the settings.
            boolean allShowRationale = true;
            // shouldShowRequestPermissionRationale is false once the user has chosen not to be
            // asked again, so a single such permission, say READ_CONTACTS, breaks the loop and
            // leads to the dialog; an empty list leaves the flag true and retries.
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this,
                        permission)) {
                    allShowRationale = false;
                    break;
                }
            }
            if (allShowRationale) {
                retryPermissionRequest();
            } else {
                showPermissionDeniedDialog();
            }
        }
    };


    private void retryPermissionRequest() {
        // When a redirect is installed and PatchProxy reports support for this method id, the call
        // is dispatched through PatchProxy and the body below is skipped; with quickRedirect null
        // the guard does nothing. Most methods here open with the same guard, each with its own
        // id.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7994)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7994);
            return;
        }
        // Posting the retry task instead of requesting directly lets the current permission
        // callback return before the next request begins.
        handler.post(PermissionRetryTask.create(this));
    }

    /**
     * Negative-button action of the denial dialog: it finishes the splash without navigating,
     * because the delayed run is posted only after a grant.
     */
    final void onCancelPermissionClick(DialogInterface dialog, int i) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, i}, this, quickRedirect, false, 7999)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, i}, this, quickRedirect, false, 7999);
            return;
        }
        finish();
    }

    /**
     * Positive-button action of the denial dialog.
     */
    final void onOpenPermissionClick(DialogInterface dialog, int i) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, i}, this, quickRedirect, false, 8000)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, i}, this, quickRedirect, false, 8000);
            return;
        }
        // When the user comes back from settings, onStart calls checkPermissions again, so
        // permissions enabled there are checked afresh.
        PermissionHelper.openSettings(this);
    }

    /**
     * Show dialog to explain the missing permissions.
     */
    private void showPermissionDeniedDialog() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7995)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7995);
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Both buttons are wired through listener objects created with this activity.
        alertDialog.setMessage(R.string.splash_message_no_permission)
                .setPositiveButton(R.string.splash_open_permission,
                        OpenPermissionListener.create(this))
                .setNegativeButton(R.string.splash_cancel_permission,
                        CancelPermissionListener.create(this));

        alertDialog.show();
    }

    /**
     * Requests the location and then refreshes and loads the local data.
     */
    private void prepareLocalData() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7996)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7996);
            return;
        }
        // Only a successful location result triggers refresh and then load, in that order.
        LocationManager2.getInstance().requestLocation(1000, new LocationListener2() {
            @Override
            public void onLocationSuccess(LocationInfo location) {
                LocalDataManager.getInstance().refresh();
                LocalDataManager.getInstance().load();
            }

            @Override
            public void onLocationFailed(String error, int errorNo, String url) {

            }

        });
    }

    /**
     * Called by the retry task to request the permissions again.
     */
    final void recheckPermissions() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8001)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8001);
            return;
        }
        checkPermissions();
    }

    public void checkPermissions() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7993)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7993);
            return;
        }
        // The six permissions are gathered in a list and copied into a String array of the same
        // size, the form PermissionHelper.request takes; a permission added here is covered by the
        // request and by the rationale check in onDenied.
        List<String> permissions = new ArrayList<>();
        permissions.addAll(Arrays.asList(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE
        ));
        String[] permissionItems = new String[permissions.size()];
        permissions.toArray(permissionItems);
        PermissionHelper.request(this, permissionCallback, permissionItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 7991)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 7991);
            return;
        }
        super.onCreate(savedInstanceState);
        // onCreate only sets the layout; the permission flow starts in onStart so it repeats
        // whenever the activity is started again, as after returning from the settings screen.
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7998)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7998);
            return;
        }
        super.onDestroy();
        // Removing the queued run means a splash destroyed within the two-second delay does not
        // start the next screen.
        handler.removeCallbacks(this);
    }

    @Override
    protected void onStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7992)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7992);
            return;
        }
        super.onStart();
        checkPermissions();
    }

    @Override
    public void run() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7997)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7997);
            return;
        }
        // Determining which activity will be started after the SplashActivity.
        // DynamicLoginActivity will be the first choice, and MainActivity will be chosen if the user
        // is logged in.
        if (UserSession.getInstance().isLoggedIn()) {
            // Calling finish() after starting the next screen takes the splash off the back stack,
            // so pressing back there does not return here.
            startActivity(new Intent(this, MainActivity.class));
        } else {
            DynamicLoginActivity.start(this);
        }
        finish();
    }

    /**
     * Static and shared by every instance; it hides BaseActivity's field of the same name, so the
     * guards in this class read this one, and while it is null each guarded method runs its own
     * body.
     */
    static public ChangeQuickRedirect quickRedirect;
}
