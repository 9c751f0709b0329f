package com.meituan.qcs.r.android.ui.onroad.abstraction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.heatmap.AnchorNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation page plans a route from the current fix to the destination and shows the
 * remaining distance and time as the car moves.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest {

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void routeIsPlannedAndRemainingDistanceShown() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.simulateLocation(fix(39.900, 116.400));
        // the page is opened directly, so the app's start step that picks the navigation SDK runs here
        com.meituan.qcs.android.navi.NaviConfig.init(true);

        Intent intent = new Intent(context, AnchorNavigationActivity.class)
                .putExtra("departure_lat", 39.900).putExtra("departure_lon", 116.400)
                .putExtra("destination_lat", 39.910).putExtra("destination_lon", 116.400);
        AnchorNavigationActivity page = Robolectric.buildActivity(AnchorNavigationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the car drives north towards the destination, one fix every 2 s
        for (int i = 1; i <= 4; i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            lm.simulateLocation(fix(39.900 + i * 0.001, 116.400));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // a fix with no position (0,0) is refused: what is left stays as it was
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        lm.simulateLocation(fix(0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View panel = page.findViewById(R.id.time_and_distance_container);
        TextView distance = panel.findViewById(R.id.tv_distance);
        TextView time = panel.findViewById(R.id.tv_time);
        // about 668 m are left of the 1113 m route
        assertEquals(page.getString(R.string.on_road_real_time_distance_left)
                + page.getString(R.string.on_road_real_time_distance_meter, 668), distance.getText().toString());
        assertEquals(page.getString(R.string.on_road_real_time_time, 1), time.getText().toString());
    }
}
