package com.meituan.qcs.r.android.ui.settings;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.toolkit.ToolkitInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The self-check finds a poor fix; with the permission held, tapping the location row opens the location settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationRowTest {

    @Test
    public void poorFixRowOpensTheLocationSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolkitInitializer.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(500f);
        fix.setTime(System.currentTimeMillis() + 60_000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity scan = Robolectric.buildActivity(AnomalyDetectionScanActivity.class).setup().get();
        Intent[] result = new Intent[1];
        await(() -> (result[0] = shadowOf(scan).getNextStartedActivity()) != null);
        Activity check = Robolectric.buildActivity(AnomalyDetectionActivity.class, result[0]).setup().get();

        check.findViewById(R.id.v_location).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(check).getNextStartedActivity().getAction());
    }
}
