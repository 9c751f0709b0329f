package com.meituan.qcsr.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.meituan.qcsr.android.MApplication;

/**
 * Whether the GPS provider is switched on, and the settings page to switch it on.
 */
public final class GpsUtils {

    private GpsUtils() {
    }

    public static boolean isGpsEnabled() {
        Context context = MApplication.getAppContext();
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
