package com.meituan.qcsr.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcsr.android.network.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The older version against the driver backend stand-in, fresh for each test, on a phone that
 * allows location and has GPS on; the app acts for the backend's first driver.
 */
public class StandInBackendRule extends ExternalResource {
    public BackendStore store;
    public BackendStore.Driver driver;
    private ShadowLocationManager location;

    @Override
    protected void before() {
        DriverBackend.start();
        DriverBackend.get().reset();
        ApiClient.getInstance().reset();
        store = DriverBackend.get().store();
        driver = store.driverFor(null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GPS fix arrives. */
    public void sendFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
    }
}
