package com.meituan.qcs.r.android.ui.heatmap;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.android.map.MapView;
import com.meituan.qcs.android.map.meituan.MTMapHost;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.WeightedLatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The heat map from the home panel: the hot spots (waiting orders) around the driver are drawn
 * where the driver stands, and again after a refresh where the driver has moved to; the place
 * at the map centre is shown with its distance; navigation refuses the place where the driver
 * stands, opens to a hot spot dragged to the map centre, and closes on its exit button; before
 * the driver is located it opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatMapActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void hotSpotsAroundTheDriverAreDrawnAtTwoPositions() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        DriverBackend.get().addOrder("Bund", 31.230, 121.470, "Pudong", 31.220, 121.540, "GRAB");
        HeatMapActivity page = openHeatMap("13900003303");
        await(() -> heat(page).size() == 1);
        assertHotSpotAt(heat(page), 39.900, 116.400);
        AnchorInfoFragment info = (AnchorInfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_heat_point);
        await(() -> "West Gate".equals(info.poiNameView.getText().toString()));
        assertEquals(page.getString(R.string.heat_map_poi_distance_km, 0.7f), info.distanceView.getText().toString());

        locate(31.235, 121.475);
        page.findViewById(R.id.imgBtn_map_refresh).performClick();
        await(() -> !heat(page).isEmpty() && heat(page).get(0).getWeightedData().get(0).latLng.latitude < 35);
        assertHotSpotAt(heat(page), 31.230, 121.470);
    }

    @Test
    public void hotSpotNavigationClosesOnItsExitButtonWithTheStopPrompt() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        HeatMapActivity page = openHeatMap("13900003304");
        AnchorInfoFragment info = (AnchorInfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_heat_point);
        await(() -> "West Gate".equals(info.poiNameView.getText().toString()));
        page.findViewById(R.id.ll_heat_map_anchor_navigation).performClick();
        assertEquals(page.getString(R.string.heat_map_nearest_poi), ShadowToast.getTextOfLatestToast());

        // a finger drags the hot spot to the map centre
        MapView map = page.findViewById(R.id.mapVi_heat_map);
        Point spot = ((MTMapHost) map.getChildAt(0)).getMTMap().getProjection().toScreenLocation(new LatLng(39.900, 116.400));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, spot.x + (map.getWidth() / 2f - spot.x) * Math.min(i, 4) / 4,
                    spot.y + (map.getHeight() / 2f - spot.y) * Math.min(i, 4) / 4, 0);
            map.dispatchTouchEvent(event);
            event.recycle();
        }
        page.findViewById(R.id.ll_heat_map_anchor_navigation).performClick();
        AnchorNavigationActivity navigation = DriverTestSupport.opened(AnchorNavigationActivity.class);
        // opened over the heat map, it is not the root of its task
        shadowOf(navigation).setIsTaskRoot(false);

        // the page's own exit button (the guidance panel has one of the same id)
        ViewGroup screen = navigation.findViewById(R.id.navigation_root_view);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.btn_close_navigation) {
                screen.getChildAt(i).performClick();
            }
        }
        assertTrue(navigation.isFinishing());
        String stop = navigation.getString(R.string.heat_map_voice_nav_active_stop);
        List<String> spoken = DriverBackend.get().store().spokenTexts;
        await(() -> spoken.contains(stop));
        assertTrue(spoken.contains(stop));
    }

    @Test
    public void navigationBeforeTheDriverIsLocatedOpensNothing() throws Exception {
        DriverBackend.start();
        DriverBackend.get().reset();
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003306");
        home.findViewById(R.id.button_heat_map).performClick();
        HeatMapActivity page = Robolectric.buildActivity(HeatMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.ll_heat_map_anchor_navigation).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Signs in from the launcher with the driver at West Gate and opens the heat map from the home panel. */
    private HeatMapActivity openHeatMap(String mobile) throws Exception {
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, mobile);
        locate(39.905, 116.405);
        home.findViewById(R.id.button_heat_map).performClick();
        return Robolectric.buildActivity(HeatMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The heat layers on the page's map. */
    private static List<HeatOverlay> heat(HeatMapActivity page) {
        return ((MTMapHost) ((MapView) page.findViewById(R.id.mapVi_heat_map)).getChildAt(0)).getMTMap().getHeatOverlays();
    }

    private static void assertHotSpotAt(List<HeatOverlay> heat, double lat, double lng) {
        assertEquals(1, heat.size());
        List<WeightedLatLng> points = heat.get(0).getWeightedData();
        assertEquals(1, points.size());
        assertEquals(lat, points.get(0).latLng.latitude, 1e-6);
        assertEquals(lng, points.get(0).latLng.longitude, 1e-6);
    }
}
