package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.navi.NaviLogger;
import com.meituan.qcs.android.navi.base.NaviLogicDelegate;
import com.meituan.qcs.android.navi.base.NaviSettings;
import com.meituan.qcs.android.navi.base.OnMockGpsStateChangedListener;
import com.meituan.qcs.android.navi.base.consistant.ErrorCodes;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviGuideInfo;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation logic of the Tencent view, written for this build in place of the Tencent navigation
 * engine (which cannot be had). A route runs through the start, the waypoints and the end; while
 * navigating, each fix is matched to the nearest route point and gives the metres and seconds
 * left. Within ARRIVE_DISTANCE of the end the trip is over and the route is dropped.
 */
public class TencentNavigator implements NaviLogicDelegate {
    public static final int ARRIVE_DISTANCE = 30;

    private final TencentNaviConfig config = new TencentNaviConfig();
    private final TencentTtsController ttsController = new TencentTtsController();
    private final TencentNaviSettings settings;
    private QcsMap map;
    private TencentNaviViewSetting viewSetting;
    private NaviRouteInfo route;
    private Polyline routeLine;
    private Marker carMarker;
    private NaviLocation lastLocation;
    private boolean navigating;
    private int routeSeq;
    private NaviGuideListener guideListener;
    private OnMockGpsStateChangedListener mockListener;

    public TencentNavigator() {
        settings = new TencentNaviSettings(this, ttsController);
    }

    void attachMap(QcsMap map, TencentNaviViewSetting viewSetting) {
        this.map = map;
        this.viewSetting = viewSetting;
    }

    public TencentNaviConfig getNaviConfig() {
        return config;
    }

    @Override
    public boolean calculateRoute(PoiLatLng from, PoiLatLng to, List<PoiLatLng> wayPoints, RouteCallback callback) {
        if (from == null || to == null || !from.isValid() || !to.isValid()) {
            if (callback != null) {
                callback.onRouteFailure(new NaviError(ErrorCodes.SEARCH_ROUTE_FAILURE_CODE, "search route failure"));
            }
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        if (wayPoints != null) {
            for (PoiLatLng p : wayPoints) {
                if (p != null && p.isValid()) {
                    points.add(p);
                }
            }
        }
        points.add(to);
        int length = (int) Math.round(NaviRouteInfo.lengthOf(points, 0));
        route = new NaviRouteInfo()
                .setRouteId("tc-" + (++routeSeq))
                .setStartPoint(from)
                .setEndPoint(to)
                .setRoutePoints(points)
                .setWayPoints(new ArrayList<LatLng>(points.subList(1, points.size() - 1)))
                .setDistance(length)
                .setTime(length / config.getEstimateSpeed());
        drawRoute();
        NaviLogger.log("calculateRoute " + route.getRouteId() + " " + route.getDistance() + "m");
        if (callback != null) {
            callback.onRouteSuccess(route);
        }
        return true;
    }

    /** Draws the route on the map, unless the view hides it. */
    void drawRoute() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (map == null || route == null || (viewSetting != null && viewSetting.isRouteHidden(route.getRouteId()))) {
            return;
        }
        PolylineOptions options = new PolylineOptions();
        for (LatLng p : route.getRoutePoints()) {
            options.add(new com.meituan.qcs.android.map.model.LatLng(p.latitude, p.longitude));
        }
        routeLine = map.addPolyline(options);
    }

    @Override
    public NaviRouteInfo getCurrentRoute() {
        return route;
    }

    @Override
    public boolean startNavi() {
        if (route == null) {
            return false;
        }
        navigating = true;
        ttsController.speak("开始导航，全程" + route.getDistance() + "米");
        return true;
    }

    /** Ends guidance: the route is dropped and taken off the map, so the next trip plans anew. */
    @Override
    public void stopNavi() {
        navigating = false;
        route = null;
        drawRoute();
    }

    @Override
    public boolean isNavigating() {
        return navigating;
    }

    @Override
    public void setGuideListener(NaviGuideListener listener) {
        this.guideListener = listener;
    }

    @Override
    public NaviSettings getNaviSettings() {
        return settings;
    }

    @Override
    public void setMockGpsStateListener(OnMockGpsStateChangedListener listener) {
        this.mockListener = listener;
    }

    /** Switches simulated GPS on or off for the GPS provider. */
    public void setUseMockGps(boolean useMockGps) {
        if (mockListener != null) {
            mockListener.onUseMockGpsStateChanged(useMockGps);
        }
    }

    @Override
    public void onLocationChanged(NaviLocation location, int errorCode, String msg) {
        if (location == null || errorCode != 0) {
            return;
        }
        lastLocation = location;
        refreshCarPosition(false);
        if (!navigating || route == null) {
            return;
        }
        NaviGuideInfo info = guide(route.getRoutePoints(), new LatLng(location.getLatitude(), location.getLongitude()), config.getEstimateSpeed());
        NaviGuideListener l = guideListener;
        if (info.remainDistance <= ARRIVE_DISTANCE) {
            stopNavi();
            ttsController.speak("到达目的地");
            if (l != null) {
                l.onArrived();
            }
            return;
        }
        if (l != null) {
            l.onGuide(info);
        }
    }

    /**
     * Matches the fix to the nearest route point: the metres left are the way to the point after
     * it plus the route from there on.
     */
    static NaviGuideInfo guide(List<LatLng> points, LatLng here, int speed) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            float d = MapUtils.calculateLineDistance(points.get(i), here);
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        int next = Math.min(nearest + 1, points.size() - 1);
        if (nearest == points.size() - 1) {
            next = nearest;
        } else if (nearest > 0) {
            // the point is passed when the car is nearer to the following point than the point
            // itself is
            float segment = MapUtils.calculateLineDistance(points.get(nearest), points.get(next));
            float toNext = MapUtils.calculateLineDistance(here, points.get(next));
            if (toNext > segment) {
                next = nearest;
                nearest = nearest - 1;
            }
        }
        int toNext = Math.round(MapUtils.calculateLineDistance(here, points.get(next)));
        int remain = (int) Math.round(toNext + NaviRouteInfo.lengthOf(points, next));
        return new NaviGuideInfo(remain, remain / Math.max(1, speed), nearest, toNext);
    }

    @Override
    public void onEventReceived(String eventName, int eventType, String msg) {
        NaviLogger.log("event " + eventName + " " + eventType + " " + msg);
    }

    /** Moves the car marker to the last fix. */
    public void refreshCarPosition(boolean force) {
        if (map == null || lastLocation == null) {
            return;
        }
        com.meituan.qcs.android.map.model.LatLng p = new com.meituan.qcs.android.map.model.LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        if (carMarker == null) {
            carMarker = map.addMarker(new MarkerOptions().position(p).anchor(0.5f, 0.5f));
        } else {
            carMarker.setPosition(p);
        }
        carMarker.setRotateAngle(lastLocation.getBearing());
    }

    public NaviLocation getLastLocation() {
        return lastLocation;
    }
}
