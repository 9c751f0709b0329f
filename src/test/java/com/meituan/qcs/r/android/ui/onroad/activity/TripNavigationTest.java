package com.meituan.qcs.r.android.ui.onroad.activity;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.android.map.meituan.MTMapHost;
import com.meituan.qcs.android.navi.NaviBarView;
import com.meituan.qcs.android.navi.NaviTrafficProgressBar;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.deliver.DeliveringFragment;
import com.meituan.qcs.r.android.ui.onroad.fragments.TravelInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.navigation.NormalNaviInfoFragment;
import com.meituan.qcs.r.android.ui.onroad.navireport.NaviReportActivity;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.onroad.wait.WaitFragment;
import com.meituan.qcs.rider.android.MApplication;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the app's start, the trip screen of the driver's order under way guides to the passenger
 * and then to the destination: the device's fixes lower the distance and time left, each fix
 * reaches the backend and the trip page once (the driven track is drawn), coming back from the
 * order's details keeps guidance (the overview before it starts), the pick-up route's end
 * clears the map for the pick-up layer that later fixes redraw, the passenger's position is drawn
 * on the pick-up and waiting stages (a fix while waiting places the arrival marker, and the line
 * to the passenger follows the fixes), and guidance paused and taken up again redraws the route;
 * while guiding, the map tools and the order card's 退出导航 take the driver's touches, and on the
 * way to the passenger the guidance strip shows whole below the passenger panel, whose 拨打 dials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripNavigationTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private ShadowLocationManager lm;
    private BackendStore.Driver driver;

    private static Fragment stage(NewOnroadActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.panel_order_info);
    }

    private void drive(double lat, double lng) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        lm.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // each fix goes to the backend too; it is waited for, so the uploads land in order
        for (int i = 0; i < 1000 && driver.latitude != lat; i++) {
            Thread.sleep(20);
        }
        assertEquals(lat, driver.latitude, 1e-9);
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

    /**
     * Guiding: the guidance panel, the 3D map, the overview button and the traffic bar; else the
     * travel panel on the 2D overview, without them.
     */
    private static void assertGuiding(NewOnroadActivity page, boolean guiding) {
        View view = stage(page).getView();
        for (Fragment panel : stage(page).getChildFragmentManager().getFragments()) {
            assertEquals(panel.toString(), guiding ? panel instanceof NormalNaviInfoFragment : panel instanceof TravelInfoFragment, panel.isVisible());
        }
        assertEquals(guiding ? NaviMapMode.NAVIGATION_3D : NaviMapMode.OVERVIEW_2D, page.getNavi().getMapController().getMapMode());
        assertEquals(guiding, view.findViewById(R.id.btn_overview).isShown());
        assertEquals(guiding, view.findViewById(R.id.traffic_bar).isShown());
    }

    /** Touched while guiding, 路况 switches the map's traffic, 全览 the overview (and back), 上报 opens the report page. */
    private static void touchTools(NewOnroadActivity page) throws InterruptedException {
        View view = stage(page).getView();
        boolean traffic = map(page).isTrafficEnabled();
        // a screen reader names 路况 as itself
        assertEquals(page.getString(R.string.on_road_traffic), view.findViewById(R.id.btn_traffic).getContentDescription());
        DriverTestSupport.touch(page, view.findViewById(R.id.btn_traffic));
        assertEquals(!traffic, map(page).isTrafficEnabled());
        DriverTestSupport.touch(page, view.findViewById(R.id.btn_overview));
        assertEquals(NaviMapMode.OVERVIEW_2D, page.getNavi().getMapController().getMapMode());
        DriverTestSupport.touch(page, view.findViewById(R.id.btn_overview));
        assertEquals(NaviMapMode.NAVIGATION_3D, page.getNavi().getMapController().getMapMode());
        DriverTestSupport.touch(page, view.findViewById(R.id.btn_report));
        DriverTestSupport.opened(NaviReportActivity.class).finish();
    }

    /**
     * With the window laid out at 360×640 and then at its own size, the guidance strip's next-turn
     * and 剩余 rows show whole in the window, clear of the passenger panel and of 路况.
     */
    private static void assertStripClear(NewOnroadActivity page) {
        View window = page.getWindow().getDecorView();
        View view = stage(page).getView();
        for (int[] size : new int[][] {{360, 640}, {window.getWidth(), window.getHeight()}}) {
            window.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
            window.layout(0, 0, size[0], size[1]);
            for (View row : new View[] {view.findViewById(R.id.topPanel), view.findViewById(R.id.time_and_distance_container)}) {
                Rect rect = DriverTestSupport.onScreen(row);
                assertTrue(rect.toShortString(), rect.height() > 0 && new Rect(0, 0, size[0], size[1]).contains(rect));
                assertFalse(rect.toShortString(), Rect.intersects(rect, DriverTestSupport.onScreen(page.findViewById(R.id.panel_user_info))));
                assertFalse(rect.toShortString(), Rect.intersects(rect, DriverTestSupport.onScreen(view.findViewById(R.id.btn_traffic))));
            }
        }
    }

    /** 订单详情 is opened from the trip page, and the driver comes back from it. */
    private static void detailAndBack(ActivityController<NewOnroadActivity> trip) throws InterruptedException {
        stage(trip.get()).getView().findViewById(R.id.btn_order_detail).performClick();
        trip.pause().stop();
        DriverTestSupport.opened(OnRoadOrderDetailActivity.class).finish();
        trip.restart().start().resume();
    }

    /** The trip's map. */
    private static MTMap map(NewOnroadActivity page) {
        View view = page.getNaviMapFragment().getNaviEngine();
        while (!(view instanceof MTMapHost)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((MTMapHost) view).getMTMap();
    }

    /** The lines that the trip's map shows, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Polyline> lines(NewOnroadActivity page) {
        try {
            Field field = MTMap.class.getDeclaredField("polylines");
            field.setAccessible(true);
            List<Polyline> lines = new ArrayList<>((List<Polyline>) field.get(map(page)));
            lines.removeIf(Polyline::isRemoved);
            return lines;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the trip's map shows: its markers, and each line as colour/points. */
    private static String drawn(NewOnroadActivity page) {
        StringBuilder drawn = new StringBuilder(map(page).getMapScreenMarkers().size() + " markers");
        for (Polyline line : lines(page)) {
            drawn.append(", " + Integer.toHexString(line.getColor()) + "/" + line.getPoints().size());
        }
        return drawn.toString();
    }

    /** The line drawn last if it is the blue one from the car to the passenger: its two ends; else null. */
    private static List<LatLng> toPassenger(NewOnroadActivity page) {
        List<Polyline> lines = lines(page);
        Polyline last = lines.isEmpty() ? null : lines.get(lines.size() - 1);
        return last == null || last.getColor() != 0xFF1565C0 ? null : last.getPoints();
    }

    @Test
    public void tripGuidesToThePassengerAndThenToTheDestination() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DriverBackend.start();
        BackendStore store = DriverBackend.get().store();
        driver = store.addDriver("Wang", "13900003333");
        driver.workStatus = BackendStore.WORK_ON;
        DriverTestSupport.admin("admin/config", "cityId=1&lbsFeedBack=true");
        store.accept(driver, DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB"), null);
        // the driver signs in and takes up the order under way that the home offers
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003333");
        // the on-road service the home starts locates the driver at work
        DriverTestSupport.runOnRoadService(null);
        drive(39.890, 116.400);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        DriverTestSupport.viewWithText(ShadowDialog.getLatestDialog(), app.getString(R.string.home_unfinished_order_continue)).performClick();
        ActivityController<NewOnroadActivity> trip = Robolectric.buildActivity(NewOnroadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewOnroadActivity page = trip.get();
        await(() -> stage(page) instanceof PickFragment);
        // before guidance starts, coming back from the order's details shows the overview
        detailAndBack(trip);
        assertGuiding(page, false);

        // to the passenger at West Gate (39.900, 116.400): the route is planned from the next fix
        page.findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drive(39.891, 116.400);
        assertGuiding(page, true);
        detailAndBack(trip);
        assertGuiding(page, true);
        touchTools(page);
        drive(39.895, 116.400);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_meter, 557)), left(page).split(" ")[0]);
        // the passenger panel stays on top with the whole guidance strip below it, and its 拨打 dials the passenger
        assertStripClear(page);
        DriverTestSupport.touch(page, page.findViewById(R.id.iv_call_passenger));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        drive(39.898, 116.400);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_meter, 223)), left(page).split(" ")[0]);
        NaviBarView bar = (NaviBarView) ((ViewGroup) ((NaviTrafficProgressBar) stage(page).getView()
                .findViewById(R.id.traffic_bar)).getView()).getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // beside the route, a line from the car to the passenger at West Gate, whom the real-time order info places
        assertEquals("3 markers, ff1e9600/2, ff1565c0/2", drawn(page));
        assertEquals(Arrays.asList(new LatLng(39.898, 116.400), new LatLng(39.900, 116.400)), toPassenger(page));
        drive(39.8999, 116.400);
        assertFalse(page.getNaviMapFragment().getNavigator().isNavigating());
        // the route's end clears the map for the pick-up layer, which the next fixes redraw with the driven track
        assertEquals("0 markers", drawn(page).split(",")[0]);
        drive(39.89995, 116.400);
        assertTrue(drawn(page), drawn(page).startsWith("0 markers, ff6a1b9a/"));

        DriverTestSupport.slide(page);
        await(() -> stage(page) instanceof WaitFragment);
        // a fix while waiting puts the arrival marker of the pick-up route at the driver's place; the
        // line from the car to the passenger follows the fixes
        drive(39.9001, 116.400);
        await(() -> toPassenger(page) != null);
        assertEquals("3 markers, ff1565c0/2", drawn(page));
        assertEquals(Arrays.asList(new LatLng(39.9001, 116.400), new LatLng(39.900, 116.400)), toPassenger(page));
        drive(39.9002, 116.401);
        assertEquals(Arrays.asList(new LatLng(39.9002, 116.401), new LatLng(39.900, 116.400)), toPassenger(page));
        // the waiting page's 路况 takes touches too
        boolean traffic = map(page).isTrafficEnabled();
        DriverTestSupport.touch(page, stage(page).getView().findViewById(R.id.btn_traffic));
        assertEquals(!traffic, map(page).isTrafficEnabled());
        DriverTestSupport.slide(page);
        await(() -> stage(page) instanceof DeliveringFragment);

        // then to the Airport (39.950, 116.450)
        stage(page).getView().findViewById(R.id.btn_start_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drive(39.901, 116.401);
        detailAndBack(trip);
        assertGuiding(page, true);
        drive(39.920, 116.420);
        String before = left(page);
        int uploads = driver.uploads.size();
        // the driven track so far (coming back cleared the rest of the map)
        assertEquals("0 markers, ff6a1b9a/3", drawn(page));
        drive(39.930, 116.430);
        assertEquals(distanceLeft(page, page.getString(R.string.on_road_real_time_distance_km, 2.81f)), left(page).split(" ")[0]);
        assertTrue(before, !before.equals(left(page)));
        assertTrue(page.getNaviMapFragment().getNavigator().isNavigating());
        // without the passenger panel the strip keeps the page's top
        assertEquals(0, DriverTestSupport.onScreen(stage(page).getView().findViewById(R.id.topPanel)).top);
        touchTools(page);

        // the fix reaches the backend and the trip page once: one upload, one point more on the
        // driven track; a fix at (0, 0) draws nothing
        assertEquals(uploads + 1, driver.uploads.size());
        String track = drawn(page);
        assertEquals("0 markers, ff6a1b9a/4", track);
        DriverTestSupport.locate(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(track, drawn(page));

        // guidance paused and taken up again redraws the route on a cleared map
        trip.pause().resume();
        assertEquals("0 markers", drawn(page));
        // the order card's 退出导航 ends guidance
        DriverTestSupport.touch(page, stage(page).getView().findViewById(R.id.panel_order_card).findViewById(R.id.btn_close_navigation));
        assertGuiding(page, false);
    }
}
