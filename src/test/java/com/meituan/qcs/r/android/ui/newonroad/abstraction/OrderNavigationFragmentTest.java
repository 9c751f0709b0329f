package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.newonroad.activity.NewOnroadActivity;
import com.meituan.qcs.r.android.ui.newonroad.fragments.NaviFragment;
import com.meituan.qcs.r.android.ui.newonroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pick-up panel plans the route to the passenger; "start navigation" swaps in the turn-by-turn
 * pane, and the device's fixes lower the distance left; the map tools and the card's 退出导航 take
 * touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderNavigationFragmentTest {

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
    public void startNavigationShowsTurnByTurnPaneWithDistanceLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.simulateLocation(fix(39.890, 116.400));
        com.meituan.qcs.r.module.toolkit.AppContextProvider.init(app);
        NaviConfig.init(true);

        String orderId = DriverTestSupport.acceptedOrder(12, "token-newonroad-navi");

        Intent intent = new Intent(app, NewOnroadActivity.class).putExtra("extra_order_id", orderId);
        ActivityController<NewOnroadActivity> trip = Robolectric.buildActivity(NewOnroadActivity.class, intent).setup();
        NewOnroadActivity page = trip.get();
        for (int i = 0; i < 40 && !(stageOf(page) instanceof PickFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        PickFragment pick = (PickFragment) stageOf(page);
        TextView distance = pick.getView().findViewById(R.id.time_and_distance_container).findViewById(R.id.tv_distance);
        for (int i = 0; i < 40 && distance.getText().length() == 0; i++) {
            // the GPS keeps reporting fixes; the panel plans the route from the next one
            lm.simulateLocation(fix(39.890, 116.400));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(distance.getText().toString().startsWith(page.getString(R.string.on_road_real_time_distance_left)));

        NaviFragment navi = null;
        for (Fragment child : pick.getChildFragmentManager().getFragments()) {
            if (child instanceof NaviFragment) {
                navi = (NaviFragment) child;
            }
        }
        assertTrue(navi.isHidden());
        pick.getView().findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(navi.isHidden());
        // stopped twice, the page reports the guidance pane's two spans and none of the travel
        // panel hidden under it
        int spans = DriverTestSupport.reportedSpans();
        trip.pause().stop().restart().start().stop().restart().start().resume();
        assertEquals(spans + 2, DriverTestSupport.reportedSpans());

        // driving on towards the passenger lowers the distance left
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        lm.simulateLocation(fix(39.895, 116.400));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(page.getString(R.string.on_road_real_time_distance_left)
                + page.getString(R.string.on_road_real_time_distance_meter, 557), distance.getText().toString());

        // the map tools and the card's 退出导航 take touches
        View traffic = pick.getView().findViewById(R.id.btn_traffic);
        DriverTestSupport.touch(page, traffic);
        assertTrue(traffic.isSelected());
        View overview = pick.getView().findViewById(R.id.btn_overview);
        DriverTestSupport.touch(page, overview);
        assertTrue(overview.isSelected());
        DriverTestSupport.touch(page, pick.getView().findViewById(R.id.panel_order_card).findViewById(R.id.btn_close_navigation));
        assertTrue(navi.isHidden());
    }

    private static Fragment stageOf(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }
}
