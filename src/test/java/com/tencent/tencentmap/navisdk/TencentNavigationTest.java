package com.tencent.tencentmap.navisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.callback.navi.INavigationCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchRouteCallback;
import com.tencent.tencentmap.navisdk.data.GpsLocation;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.NaviTypeEnum;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * TencentNavigation: a preview route drawn and removed by id; a trip planned, navigated with
 * remaining distance, and arrival; a car off the route after a preview gets a route from where it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class TencentNavigationTest {

    private int leftDistance = -1;
    private boolean arrived;

    @Test
    public void drawsPreviewRouteAndGuidesTrip() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        TencentNavigation navigation = new TencentNavigation(mapView, NaviTypeEnum.CAR);

        TencentNavigation.RouteSearchOptions preview = new TencentNavigation.RouteSearchOptions(
                new LatLng(39.90, 116.40), new LatLng(39.91, 116.40));
        int id = navigation.addRoute(preview);
        assertEquals(1, mapView.getMap().getPolylines().size());
        assertEquals(18f, mapView.getMap().getPolylines().get(0).getWidth(), 0f);
        navigation.removeRoute(id);
        assertTrue(mapView.getMap().getPolylines().isEmpty());

        navigation.setNaviCallback(new INavigationCallback() {
            @Override
            public void onStartNavi() {
            }

            @Override
            public void onUpdateLeftInfo(int distance, int time) {
                leftDistance = distance;
            }

            @Override
            public void onArriveDestination() {
                arrived = true;
            }

            @Override
            public void onStopNavi() {
            }
        });
        final ArrayList<NaviRoute> found = new ArrayList<>();
        assertTrue(navigation.calculateRoute(preview, new ISearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, RouteSearchError error) {
                found.addAll(routes);
            }
        }));
        assertEquals(1, found.size());
        assertTrue(Math.abs(found.get(0).getDistance() - 1112) < 5);
        // addRoute turned auto-choose off, so the found route is set explicitly.
        assertTrue(!navigation.startNavi());
        navigation.setNaviRoute(found.get(0));
        assertTrue(navigation.startNavi());

        navigation.onLocationChanged(fix(39.905, 116.40), 0, null);
        assertTrue(Math.abs(leftDistance - 556) < 5);
        navigation.onLocationChanged(fix(39.9099, 116.40), 0, null);
        assertTrue(arrived);
    }

    @Test
    public void offRouteAfterPreviewReplansFromTheCar() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        TencentNavigation navigation = new TencentNavigation(mapView, NaviTypeEnum.CAR);
        TencentNavigation.RouteSearchOptions trip = new TencentNavigation.RouteSearchOptions(
                new LatLng(39.90, 116.40), new LatLng(39.91, 116.40));
        navigation.addRoute(trip);
        final ArrayList<NaviRoute> found = new ArrayList<>();
        navigation.calculateRoute(trip, new ISearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<NaviRoute> routes, RouteSearchError error) {
                found.addAll(routes);
            }
        });
        navigation.setNaviRoute(found.get(0));
        assertTrue(navigation.startNavi());

        // About 850 m east of the route: the new route runs from the car, not the old start.
        navigation.onLocationChanged(fix(39.90, 116.41), 0, null);
        assertEquals(1403, navigation.getCurrentRoute().getDistance(), 10);
    }

    private static GpsLocation fix(double lat, double lng) {
        GpsLocation location = new GpsLocation();
        location.latitude = lat;
        location.longitude = lng;
        location.velocity = 10f;
        return location;
    }
}
