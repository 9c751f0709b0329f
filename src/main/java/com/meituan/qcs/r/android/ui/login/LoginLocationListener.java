package com.meituan.qcs.r.android.ui.login;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.location.QcsLocation;

/**
 * Keeps the latest valid fix taken while the login screen is open, so that what follows the login
 * starts from a known position. One shared instance; it outlives the login screen.
 */
public final class LoginLocationListener implements LocationClient.Listener {
    private static final LoginLocationListener INSTANCE = new LoginLocationListener();

    private volatile QcsLocation lastLocation;

    private LoginLocationListener() {
    }

    public static LoginLocationListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLocationChanged(QcsLocation location) {
        // A fix without a usable position does not replace the last good one.
        if (location != null && location.hasValidLatLng()) {
            lastLocation = location;
        }
    }

    public QcsLocation getLastLocation() {
        return lastLocation;
    }
}
