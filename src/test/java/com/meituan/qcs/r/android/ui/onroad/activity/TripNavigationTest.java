package com.meituan.qcs.r.android.ui.onroad.activity;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.android.navi.NaviBarView;
import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.android.navi.NaviTrafficProgressBar;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.lbs.LbsLocator;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.android.ui.onroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.onroad.wait.WaitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The trip screen of an accepted order guides to the passenger and then to the destination: the
 * device's fixes lower the distance and time left, and each fix reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripNavigationTest {

    private ShadowLocationManager lm;

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    private void drive(double lat, double lng) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        lm.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The distance and time left that the travel panel shows. */
    private static String left(NewOnroadActivity page) {
        View panel = page.findViewById(R.id.time_and_distance_container);
        return ((TextView) panel.findViewById(R.id.tv_distance)).getText() + " "
                + ((TextView) panel.findViewById(R.id.tv_time)).getText();
    }

    private static String distanceLeft(NewOnroadActivity page, String distance) {
        return page.getString(R.string.on_road_real_time_distance_left) + distance;
    }

    @Test
    public void tripGuidesToThePassengerAndThenToTheDestination() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String orderId = DriverTestSupport.acceptedOrder(9, "token-trip-navi");
        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-trip-navi");
        // the page is opened directly, so the app's start steps that pick the navigation SDK and
        // set up the location module run here
        NaviConfig.init(true);
        LbsLocator.init(app);
        drive(39.890, 116.400);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(OrderDetailNavigator.open(home, orderId, null));
        Intent trip = shadowOf(home).getNextStartedActivity();
        NewOnroadActivity page = Robolectric.buildActivity(NewOnroadActivity.class, trip).setup().get();
        await(() -> stage(page) instanceof PickFragment);

        // to the passenger at West Gate (39.900, 116.400): the route is planned from the next fix
        page.findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drive(39.891, 116.400);
        drive(39.895, 116.400);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_meter, 557)), left(page).split(" ")[0]);
        drive(39.898, 116.400);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_meter, 223)), left(page).split(" ")[0]);
        NaviBarView bar = (NaviBarView) ((ViewGroup) ((NaviTrafficProgressBar) stage(page).getView()
                .findViewById(R.id.traffic_bar)).getView()).getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        drive(39.8999, 116.400);
        assertFalse(page.getNaviMapFragment().getNavigator().isNavigating());
        // each fix went to the backend too
        await(() -> driver.latitude == 39.8999);
        assertEquals(39.8999, driver.latitude, 1e-9);

        DriverTestSupport.slide(page);
        await(() -> stage(page) instanceof WaitFragment);
        DriverTestSupport.slide(page);
        await(() -> stage(page) instanceof DeliveringFragment);

        // then to the Airport (39.950, 116.450)
        stage(page).getView().findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drive(39.901, 116.401);
        drive(39.920, 116.420);
        String before = left(page);
        drive(39.930, 116.430);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_km, 2.81f)), left(page).split(" ")[0]);
        assertTrue(before, !before.equals(left(page)));
        assertTrue(page.getNaviMapFragment().getNavigator().isNavigating());
    }
}
