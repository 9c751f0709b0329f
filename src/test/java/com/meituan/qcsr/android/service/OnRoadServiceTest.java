package com.meituan.qcsr.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The location service while the driver works: GPS fixes are passed on to the app, and while the
 * app is in the background the service shows its foreground notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnRoadServiceTest {

    public static class Listener {
        final List<LocationInfo> fixes = new ArrayList<>();

        @Subscribe
        public void onLocation(LocationInfo location) {
            fixes.add(location);
        }
    }

    @Test
    public void workingServicePassesFixesOnAndGoesForegroundInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Listener listener = new Listener();
        EventBusHelper.getInstance().register(listener);

        Intent intent = new Intent(app, OnRoadService.class);
        intent.putExtra("extra_work_status", true);
        OnRoadService service = Robolectric.buildService(OnRoadService.class, intent).create().startCommand(0, 1).get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.fixes.size());
        assertEquals(39.91, listener.fixes.get(0).getLatitude(), 1e-9);

        // An activity comes and goes: the app is then in the background.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(service).getLastForegroundNotification());
        controller.pause().stop();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        EventBusHelper.getInstance().unregister(listener);
    }
}
