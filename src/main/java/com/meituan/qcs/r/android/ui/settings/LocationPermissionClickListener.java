/*
 * Handles clicks on the location row when the location permission is missing or location services
 * are off. The flag captured at construction picks the route. When it is true, the listener
 * requests the permission through UrlNavigator and falls back to the app detail settings if that
 * call returns false. When it is false, it opens the settings page through openSettings.
 */
package com.meituan.qcs.r.android.ui.settings;

import android.app.Activity;
import android.view.View;

import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AnomalyDetectionActivity owner;
    /**
     * Snapshot taken when the row was rendered. It is not rechecked on click, so granting
     * permission elsewhere does not change the route until the screen is created again.
     */
    public final boolean permissionMissing;

    public LocationPermissionClickListener(AnomalyDetectionActivity activity, boolean permissionMissing) {
        this.owner = activity;
        this.permissionMissing = permissionMissing;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0ff18df967d7b8374929fa640f8be145", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0ff18df967d7b8374929fa640f8be145", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.permissionMissing) {
            AnomalyDetectionActivity activity = this.owner;
            // Inlined patch check for the UrlNavigator helper that takes the activity. When
            // patched, it replaces both the permission request and its settings fallback.
            if (PatchProxy.isSupport(new Object[]{activity}, null, UrlNavigator.changeQuickRedirect, true, "83db6e030b70d2ec63fd2773678e03c5", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, null, UrlNavigator.changeQuickRedirect, true, "83db6e030b70d2ec63fd2773678e03c5", new Class[]{Activity.class}, Void.TYPE);
            } else if (!UrlNavigator.requestLocationPermission(activity)) {
                UrlNavigator.openAppDetailSettings(activity);
            }
        } else {
            // Reached only when permission was present, which means getLocationAbnormalText found
            // the location service disabled.
            UrlNavigator.openSettings(this.owner);
        }
    }
}
