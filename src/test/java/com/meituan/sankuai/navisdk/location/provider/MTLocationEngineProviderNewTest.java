package com.meituan.sankuai.navisdk.location.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.meituan.android.common.pos.k;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.location.ILocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The navigator's location manager starts the device's locate engine (MT provider): a fix of the
 * system location service becomes the navigation's fused location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class MTLocationEngineProviderNewTest {

    @Test
    public void deviceFixBecomesFusedLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NaviInit.setContext(app);
        Navigator navigator = Navigator.getInstance();

        ILocationManager locationManager = navigator.getLocationManager();
        locationManager.init();
        assertEquals(ILocationManager.LocationProviderType.MT, locationManager.getCurrentProviderType());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        k fused = navigator.getCommonData().getLastFusedLocation();
        assertNotNull(fused);
        assertEquals(39.91, fused.c.getLatitude(), 1e-6);
        assertEquals(116.40, fused.c.getLongitude(), 1e-6);
    }
}
