/*
 * Handles clicks on the location row when the detector's location key is POSITION or ACCURACY. It
 * first asks UrlNavigator to request better location accuracy and, if that call returns false,
 * opens the app's detail settings page instead.
 */
package com.meituan.qcs.r.android.ui.settings;

import android.app.Activity;
import android.view.View;

import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationAccuracyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity handed to UrlNavigator. It stays referenced for as long as the row holds this
     * listener.
     */
    public final AnomalyDetectionActivity owner;

    public LocationAccuracyClickListener(AnomalyDetectionActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ec0ec193c8de4f44b87bb4770d1dbac4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ec0ec193c8de4f44b87bb4770d1dbac4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnomalyDetectionActivity activity = this.owner;
        // Inlined patch check for the UrlNavigator helper that takes the activity. When that
        // helper is patched, the dispatch replaces both the accuracy request and the settings
        // fallback.
        if (PatchProxy.isSupport(new Object[]{activity}, null, UrlNavigator.changeQuickRedirect, true, "3a11099441d2a9140c5e7fc95ce4be08", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, UrlNavigator.changeQuickRedirect, true, "3a11099441d2a9140c5e7fc95ce4be08", new Class[]{Activity.class}, Void.TYPE);
        } else if (!UrlNavigator.requestLocationAccuracy(activity)) {
            UrlNavigator.openAppDetailSettings(activity);
        }
    }
}
