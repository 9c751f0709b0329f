package com.meituan.qcs.r.android.ui.heatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.MapView;
import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The heat map from the workbench: the heat around the driver is asked for at the driver's fix,
 * the place at the map centre is shown with its distance, and "navigate" starts the navigation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class HeatMapActivityTest {

    @Test
    public void heatAndCentrePlaceLoadAndNavigationStarts() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationUtils.updateLocation(new QcsLocation(fix));
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/heatmap/getHeatMap", "{\"code\":0,\"data\":{\"total\":1,\"heatmapItems\":"
                        + "[{\"level\":3,\"centerLatitude\":30.28,\"centerLongitude\":120.16}]}}")
                .reply("/v2/heatmap/getAnchorInfo", "{\"code\":0,\"data\":{\"recommendAddress\":\"West Station\",\"navigateDistance\":2500}}")) {
            HeatMapActivity activity = Robolectric.buildActivity(HeatMapActivity.class).setup().get();
            AnchorInfoFragment info = (AnchorInfoFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_heat_point);
            FakeBackend.waitFor(() -> "West Station".equals(info.poiNameView.getText().toString()));
            assertEquals("West Station", info.poiNameView.getText().toString());
            assertEquals(activity.getString(R.string.heat_map_poi_distance_km, 2.5f), info.distanceView.getText().toString());
            boolean askedAtFix = false;
            for (String r : backend.requests) {
                askedAtFix |= r.startsWith("/v2/heatmap/getHeatMap?") && r.contains("latitude=30.27");
            }
            assertTrue(backend.requests.toString(), askedAtFix);

            // The driver drags the map away from where the driver stands, then taps "navigate".
            ((MapView) activity.findViewById(R.id.mapVi_heat_map)).getMap()
                    .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.31, 120.21), 13.0f));
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.ll_heat_map_anchor_navigation).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(AnchorNavigationActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
