/*
 * Stand-in for the Tencent navigation engine, which cannot be had: plain polyline routes and
 * guidance, nothing drawn.
 */
package com.tencent.tencentmap.navisdk.navi;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.TencentNavigation;
import com.tencent.tencentmap.navisdk.callback.NavLogger;
import com.tencent.tencentmap.navisdk.callback.navi.IDayNightModeChangeCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ILocationChangedListener;
import com.tencent.tencentmap.navisdk.callback.navi.INavigationCallback;
import com.tencent.tencentmap.navisdk.callback.navi.IOverSpeedListener;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchOffRouteCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ISearchRouteCallback;
import com.tencent.tencentmap.navisdk.callback.navi.ITtsListener;
import com.tencent.tencentmap.navisdk.data.GpsLocation;
import com.tencent.tencentmap.navisdk.data.NavConfig;
import com.tencent.tencentmap.navisdk.data.NaviDayNightModeEnum;
import com.tencent.tencentmap.navisdk.data.NaviMapTypeEnum;
import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.NaviTypeEnum;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the Tencent navigation engine (its native engine cannot be had): routes are the
 * polyline start -> way points -> destination, times come from the configured average speed, and
 * guidance projects each fed-in location onto the route to give the distance and time left, an
 * off-route call beyond 80 m and arrival within 20 m. Nothing is drawn.
 */
public class LocalNavigationDelegate implements INavigationDelegate {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final int ARRIVE_DISTANCE = 20;
    private static final int OFF_ROUTE_DISTANCE = 80;

    private final MapView mapView;
    private NavConfig config = new NavConfig();
    private ITtsListener ttsListener;
    private IOverSpeedListener overSpeedListener;
    private INavigationCallback naviCallback;
    private ISearchOffRouteCallback offRouteCallback;
    private ILocationChangedListener latestLocationListener;
    private IDayNightModeChangeCallback dayNightModeChangeCallback;
    private NavLogger navLogger;
    private NaviDayNightModeEnum dayNightMode = NaviDayNightModeEnum.AUTO;
    private NaviTypeEnum naviType = NaviTypeEnum.CAR;
    private NaviMapTypeEnum naviMapType = NaviMapTypeEnum.NAV_3D_CAR_UP;
    private final List<LatLng> wayPoints = new ArrayList<>();
    private NaviRoute currentRoute;
    private LatLng destination;
    private String destId;
    private GpsLocation lastLocation;
    private LatLng carPosition;
    private boolean navigating;
    private boolean simulating;
    private boolean offRouteEnable = true;
    private boolean autoChooseNaviRoute = true;
    private int remainDistance;
    private int remainTime;
    private long naviStartTime;
    private int naviBarHeight;
    private int routeCount;

    public LocalNavigationDelegate(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setTtsListener(ITtsListener ttsListener) {
        this.ttsListener = ttsListener;
    }

    @Override
    public void setOverSpeedListener(IOverSpeedListener listener) {
        this.overSpeedListener = listener;
    }

    @Override
    public boolean simulateNavi() {
        simulating = startNavi();
        return simulating;
    }

    @Override
    public void stopSimulateNavi() {
        if (simulating) {
            simulating = false;
            stopNavi();
        }
    }

    @Override
    public boolean startNavi() {
        if (currentRoute == null) {
            return false;
        }
        navigating = true;
        naviStartTime = System.currentTimeMillis();
        remainDistance = currentRoute.getDistance();
        remainTime = currentRoute.getTime();
        if (naviCallback != null) {
            naviCallback.onStartNavi();
        }
        speak("开始导航，全程" + remainDistance + "米");
        return true;
    }

    @Override
    public void stopNavi() {
        if (!navigating) {
            return;
        }
        navigating = false;
        if (naviCallback != null) {
            naviCallback.onStopNavi();
        }
    }

    @Override
    public void setNaviScene(int scene) {
    }

    @Override
    public void setAvoidHighway(boolean avoidHighway) {
    }

    @Override
    public void setAvoidToll(boolean avoidToll) {
    }

    @Override
    public void setAvoidCongestion(boolean avoidCongestion) {
    }

    @Override
    public void setVehicle(String vehicle) {
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean shortestTimeOrShortestDis) {
    }

    @Override
    public void setNaviCallback(INavigationCallback callback) {
        this.naviCallback = callback;
    }

    @Override
    public void setSearchOffRouteCallback(ISearchOffRouteCallback callback) {
        this.offRouteCallback = callback;
    }

    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
    }

    @Override
    public boolean calculateRoute(GpsLocation start, LatLng destination, ISearchRouteCallback callback) {
        if (callback != null) {
            callback.onBeginToSearch();
        }
        if (start == null || destination == null) {
            if (callback != null) {
                callback.onFinishToSearch(null, start == null
                        ? new RouteSearchError(RouteSearchError.NO_START, "no start")
                        : new RouteSearchError(RouteSearchError.NO_DESTINATION, "no destination"));
            }
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(start.latitude, start.longitude));
        points.addAll(wayPoints);
        points.add(destination);
        int distance = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            distance += (int) Math.round(distance(points.get(i), points.get(i + 1)));
        }
        NaviRoute route = new NaviRoute(String.valueOf(++routeCount), points, distance,
                Math.round(distance / averageSpeed()), null);
        if (autoChooseNaviRoute) {
            this.destination = destination;
            currentRoute = route;
        }
        log("route " + route.getRouteId() + ": " + distance + " m");
        if (callback != null) {
            ArrayList<NaviRoute> routes = new ArrayList<>();
            routes.add(route);
            callback.onFinishToSearch(routes, null);
        }
        return true;
    }

    @Override
    public void setPoiId(String startId, String destId) {
        this.destId = destId;
    }

    @Override
    public boolean startExtraRouteSearch(TencentNavigation.RouteEndpoints endpoints, ISearchRouteCallback callback) {
        if (endpoints == null || endpoints.start == null) {
            return false;
        }
        GpsLocation start = new GpsLocation();
        start.latitude = endpoints.start.latitude;
        start.longitude = endpoints.start.longitude;
        boolean auto = autoChooseNaviRoute;
        // An extra search does not replace the route being navigated.
        autoChooseNaviRoute = false;
        try {
            return calculateRoute(start, endpoints.destination, callback);
        } finally {
            autoChooseNaviRoute = auto;
        }
    }

    @Override
    public void setNavOverlayVisible(boolean show) {
    }

    @Override
    public void setConfig(NavConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void setNaviRoute(NaviRoute naviRoute) {
        this.currentRoute = naviRoute;
        List<LatLng> points = naviRoute == null ? null : naviRoute.getRoutePoints();
        if (points != null && !points.isEmpty()) {
            destination = points.get(points.size() - 1);
        }
    }

    @Override
    public NaviRoute getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public long getNaviDestinationId() {
        if (destId == null) {
            return 0;
        }
        try {
            return Long.parseLong(destId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void setAutoChooseNaviRoute(boolean auto) {
        this.autoChooseNaviRoute = auto;
    }

    @Override
    public void setMarkerOvelayVisible(boolean show) {
    }

    @Override
    public int getNaviBarHight() {
        return naviBarHeight;
    }

    @Override
    public void setNaviBarHighAndBom(int hight, int bom) {
        this.naviBarHeight = hight;
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
    }

    @Override
    public void setNavigationLineWidth(int width) {
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints.clear();
        if (wayPoints != null) {
            for (LatLng point : wayPoints) {
                if (point != null) {
                    this.wayPoints.add(point);
                }
            }
        }
    }

    @Override
    public int getRemainTime() {
        return remainTime;
    }

    /**
     * @return seconds since navigation started, 0 when not navigating
     */
    @Override
    public int getNaviTime() {
        return navigating ? (int) ((System.currentTimeMillis() - naviStartTime) / 1000) : 0;
    }

    @Override
    public void setKeDaXunFei(boolean isKeDaXunFei) {
    }

    @Override
    public void animateToCarPosition() {
    }

    @Override
    public LatLng getCarPosition() {
        return carPosition;
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
    }

    @Override
    public void setGetLatestLocationListener(ILocationChangedListener listener) {
        this.latestLocationListener = listener;
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
        log("status " + provider + " " + status);
    }

    @Override
    public void onLocationChanged(GpsLocation location, int locType, String locTypeAddress) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        carPosition = new LatLng(location.latitude, location.longitude);
        if (latestLocationListener != null) {
            latestLocationListener.onLocationChanged(location);
        }
        if (!navigating || currentRoute == null) {
            return;
        }
        List<LatLng> points = currentRoute.getRoutePoints();
        int bestSegment = 0;
        double bestOffset = Double.MAX_VALUE;
        LatLng bestPoint = points.get(0);
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng nearest = nearest(points.get(i), points.get(i + 1), carPosition);
            double offset = distance(nearest, carPosition);
            if (offset < bestOffset) {
                bestOffset = offset;
                bestSegment = i;
                bestPoint = nearest;
            }
        }
        if (offRouteEnable && bestOffset > OFF_ROUTE_DISTANCE) {
            if (offRouteCallback != null) {
                offRouteCallback.onOffRoute();
            }
            // Way points already passed on the current route are not visited again.
            for (int i = 1; i <= bestSegment && !wayPoints.isEmpty(); i++) {
                LatLng passed = points.get(i);
                if (passed.latitude == wayPoints.get(0).latitude
                        && passed.longitude == wayPoints.get(0).longitude) {
                    wayPoints.remove(0);
                }
            }
            // Re-plan from where the car is now to the same destination.
            boolean auto = autoChooseNaviRoute;
            autoChooseNaviRoute = true;
            try {
                calculateRoute(location, destination, null);
            } finally {
                autoChooseNaviRoute = auto;
            }
            remainDistance = currentRoute.getDistance();
            remainTime = currentRoute.getTime();
            updateLeft();
            return;
        }
        double left = distance(bestPoint, points.get(bestSegment + 1));
        for (int i = bestSegment + 1; i < points.size() - 1; i++) {
            left += distance(points.get(i), points.get(i + 1));
        }
        remainDistance = (int) Math.round(left);
        float speed = location.velocity > 1f ? location.velocity : averageSpeed();
        remainTime = Math.round(remainDistance / speed);
        updateLeft();
        if (remainDistance <= ARRIVE_DISTANCE) {
            navigating = false;
            speak("到达目的地");
            if (naviCallback != null) {
                naviCallback.onArriveDestination();
            }
        }
    }

    private void updateLeft() {
        if (naviCallback != null) {
            naviCallback.onUpdateLeftInfo(remainDistance, remainTime);
        }
    }

    @Override
    public void set3D(boolean is3d) {
        naviMapType = is3d ? NaviMapTypeEnum.NAV_3D_CAR_UP : NaviMapTypeEnum.NAV_2D_CAR_UP;
    }

    @Override
    public boolean isNightMode() {
        if (dayNightMode == NaviDayNightModeEnum.NIGHT) {
            return true;
        }
        if (dayNightMode == NaviDayNightModeEnum.DAY) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 19 || hour < 7;
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
    }

    @Override
    public void onDestroy() {
        navigating = false;
        currentRoute = null;
        naviCallback = null;
        ttsListener = null;
    }

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
    }

    @Override
    public void setDayNightMode(NaviDayNightModeEnum mode) {
        boolean wasNight = isNightMode();
        this.dayNightMode = mode == null ? NaviDayNightModeEnum.AUTO : mode;
        if (wasNight != isNightMode() && dayNightModeChangeCallback != null) {
            dayNightModeChangeCallback.onDayNightModeChanged(isNightMode());
        }
    }

    @Override
    public void setDayNightModeChangeCallback(IDayNightModeChangeCallback callback) {
        this.dayNightModeChangeCallback = callback;
    }

    @Override
    public void animateZoomToNaviRoute() {
    }

    @Override
    public void setLaneViewTopMargin(int topMargin) {
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        this.offRouteEnable = enable;
    }

    @Override
    public void setNavLogger(NavLogger navLogger) {
        this.navLogger = navLogger;
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
    }

    @Override
    public void setNaviType(NaviTypeEnum naviType) {
        if (naviType != null) {
            this.naviType = naviType;
        }
    }

    @Override
    public void setIsShowNaviLane(boolean needShow) {
    }

    @Override
    public void setIsShowCamera(boolean needShow) {
    }

    @Override
    public void setIsNeedRouteArrow(boolean needShow) {
    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum naviMapTypeEnum) {
        if (naviMapTypeEnum != null) {
            this.naviMapType = naviMapTypeEnum;
        }
    }

    private float averageSpeed() {
        return config != null && config.averageSpeed > 0 ? config.averageSpeed : 10f;
    }

    private void speak(String text) {
        if (ttsListener != null && (config == null || config.speakEnabled)) {
            ttsListener.onTextToSpeech(text);
        }
    }

    private void log(String msg) {
        if (navLogger != null) {
            navLogger.log("LocalNavigation", msg);
        }
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static LatLng nearest(LatLng a, LatLng b, LatLng p) {
        double cos = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * cos;
        double by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * cos;
        double py = p.latitude - a.latitude;
        double len2 = bx * bx + by * by;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }
}
