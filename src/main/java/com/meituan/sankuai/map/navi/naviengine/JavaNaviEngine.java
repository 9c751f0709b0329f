/*
 * Stand-in for the native navigation engine, which cannot be had: plain polyline route planning
 * and guidance in Java.
 */
package com.meituan.sankuai.map.navi.naviengine;

import android.content.Context;

import com.meituan.sankuai.map.navi.naviengine.dynamic.DynamicBundle;
import com.meituan.sankuai.map.navi.naviengine.dynamic.NaviDynamicObserver;
import com.meituan.sankuai.map.navi.naviengine.model.BikeInfo;
import com.meituan.sankuai.map.navi.naviengine.model.CameraInfo;
import com.meituan.sankuai.map.navi.naviengine.model.CarInfo;
import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLink;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPath;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.map.navi.naviengine.model.NaviRect;
import com.meituan.sankuai.map.navi.naviengine.model.NaviRouteOptions;
import com.meituan.sankuai.map.navi.naviengine.model.NaviStep;
import com.meituan.sankuai.map.navi.naviengine.model.NaviVersionInfos;
import com.meituan.sankuai.map.navi.naviengine.model.NaviWayPoint;
import com.meituan.sankuai.map.navi.naviengine.model.PathTrafficInfo;
import com.meituan.sankuai.map.navi.naviengine.model.ServiceAreaInfo;
import com.meituan.sankuai.map.navi.naviengine.model.SoundInfo;
import com.meituan.sankuai.map.navi.naviengine.model.TrafficStatusPoint;
import com.meituan.sankuai.map.navi.naviengine.playback.NaviPlaybackObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native navigation engine (the naviengine .so cannot be had): a small Java
 * route and guidance calculator. A route is the polyline through start, way points and end
 * (straight legs, one step each); guidance projects each location onto that polyline and gives
 * the distance and time left to the next turn and to the end, a prompt when a new step starts,
 * off-route when the car is far from the line and arrival near the end.
 */
public class JavaNaviEngine implements NaviEngine {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_START = 1;
    public static final int ERROR_NO_END = 2;
    public static final int ERROR_NOT_INIT = 3;
    /** Closer than this (m) to the end counts as arrived. */
    public static final int ARRIVE_DISTANCE = 20;
    /** Farther than this (m) from the route counts as off route. */
    public static final int OFF_ROUTE_DISTANCE = 80;
    public static final int TURN_STRAIGHT = 0;
    public static final int TURN_LEFT = 1;
    public static final int TURN_RIGHT = 2;
    public static final int TURN_UTURN = 3;
    public static final int TURN_ARRIVE = 4;

    private static final double EARTH_RADIUS = 6378137.0;

    private Context context;
    private NaviConfig naviConfig = new NaviConfig();
    private NaviObserver naviObserver;
    private NaviLocationObserver naviLocationObserver;
    private final List<LocationObserver> locationObservers = new ArrayList<>();
    private PvaLocationObserver pvaLocationObserver;
    private NaviDynamicObserver dynamicObserver;
    private NaviPlaybackObserver playbackObserver;

    private NaviPath[] paths;
    private NaviPath currentPath;
    private long nextPathId = 1;
    private int pathStrategy;
    private NaviPoint[] lastWayPoints;
    private NaviPoint lastEndPoint;
    private LocationInfo lastLocation;
    private NaviInfo naviInfo;
    private int lastPromptStep = -1;
    private boolean navigating;
    private boolean paused;
    private boolean destroyed;
    private boolean hasNaviError;
    private int engineMode;
    private int broadcastMode;
    private boolean multiPathsNaviMode;
    private boolean useExtraGPSData;
    private boolean ttsFree;
    private int waypointRemovedStrategy;
    private long naviTime;
    private CarInfo carInfo;
    private BikeInfo bikeInfo;
    private Map<String, Object> appInfo;
    private Map<String, String> extraRequestInfo;

    @Override
    public void init(Context context, NaviConfig config, NaviObserver naviObserver, NaviLocationObserver locationObserver) {
        this.context = context;
        if (config != null) {
            this.naviConfig = config;
            this.ttsFree = config.isTtsFree();
        }
        this.naviObserver = naviObserver;
        this.naviLocationObserver = locationObserver;
        this.destroyed = false;
    }

    @Override
    public int calculateRoute(NaviPoint srcPtr, NaviPoint[] dstPtrs, int routeStrategy) {
        // The last of dstPtrs is the destination, the ones before it are way points.
        if (dstPtrs == null || dstPtrs.length == 0 || dstPtrs[dstPtrs.length - 1] == null) {
            return fail(ERROR_NO_END);
        }
        NaviPoint[] wayPoints = new NaviPoint[dstPtrs.length - 1];
        System.arraycopy(dstPtrs, 0, wayPoints, 0, wayPoints.length);
        return planRoute(srcPtr == null ? null : srcPtr.getLocPoint(), wayPoints, dstPtrs[dstPtrs.length - 1], routeStrategy);
    }

    @Override
    public int calculateRoute(int routeStrategy, NaviPoint[] passPoints, NaviPoint ndPt, NaviPoint[] driveRoutePoints, NaviRouteOptions options) {
        // This form starts from where the car is now.
        NaviLatLng start = lastLocation == null ? null : lastLocation.getNaviLatLng();
        return planRoute(start, passPoints, ndPt, routeStrategy);
    }

    private int planRoute(NaviLatLng start, NaviPoint[] wayPoints, NaviPoint end, int strategy) {
        if (destroyed) {
            return fail(ERROR_NOT_INIT);
        }
        if (start == null) {
            return fail(ERROR_NO_START);
        }
        if (end == null || end.getLocPoint() == null) {
            return fail(ERROR_NO_END);
        }
        pathStrategy = strategy;
        lastWayPoints = wayPoints;
        lastEndPoint = end;
        List<NaviLatLng> shape = new ArrayList<>();
        shape.add(start);
        List<NaviWayPoint> passed = new ArrayList<>();
        if (wayPoints != null) {
            for (NaviPoint wayPoint : wayPoints) {
                if (wayPoint == null || wayPoint.getLocPoint() == null) {
                    continue;
                }
                NaviWayPoint naviWayPoint = new NaviWayPoint();
                naviWayPoint.point = wayPoint.getLocPoint();
                naviWayPoint.pointIndex = shape.size();
                naviWayPoint.pointId = wayPoint.getPoiId();
                naviWayPoint.pointName = wayPoint.getPointName();
                passed.add(naviWayPoint);
                shape.add(wayPoint.getLocPoint());
            }
        }
        shape.add(end.getLocPoint());

        NaviPath path = new NaviPath();
        path.pathID = nextPathId++;
        path.routeId = String.valueOf(path.pathID);
        path.points = shape.toArray(new NaviLatLng[0]);
        NaviPoint startPoint = new NaviPoint();
        startPoint.setLocPoint(start);
        path.startPoint = startPoint;
        path.endPoint = end;
        path.wayPoint = passed.toArray(new NaviWayPoint[0]);
        path.priority = 1;
        path.steps = new NaviStep[shape.size() - 1];
        path.links = new NaviLink[shape.size() - 1];
        path.serviceArea = new ServiceAreaInfo[0];
        path.cameraInfos = new CameraInfo[0];
        path.trafficStatusPoints = new TrafficStatusPoint[shape.size()];
        path.shapePointIndexes = new int[shape.size()];
        for (int i = 0; i < shape.size(); i++) {
            // type 1: a shape point, status 0: no traffic data
            path.trafficStatusPoints[i] = new TrafficStatusPoint(1, i, shape.get(i), 0);
            path.shapePointIndexes[i] = i;
        }
        int total = 0;
        float speed = speed();
        for (int i = 0; i < shape.size() - 1; i++) {
            NaviStep step = new NaviStep();
            step.startLinkIndex = i;
            step.linkCount = 1;
            step.pointIndex = i;
            step.pointSize = 2;
            step.distance = (int) Math.round(distance(shape.get(i), shape.get(i + 1)));
            step.time = Math.round(step.distance / speed);
            step.action = i + 2 < shape.size() ? turnAction(shape.get(i), shape.get(i + 1), shape.get(i + 2)) : TURN_ARRIVE;
            step.iconType = step.action;
            path.steps[i] = step;
            NaviLink link = new NaviLink();
            link.linkId = i;
            link.startPointIndex = i;
            link.pointCount = 2;
            link.distance = step.distance;
            path.links[i] = link;
            total += step.distance;
        }
        path.pathDistance = total;
        path.odDistance = (int) Math.round(distance(start, end.getLocPoint()));
        path.pathTime = Math.round(total / speed);
        path.pathRect = bounds(shape);
        paths = new NaviPath[]{path};
        currentPath = path;
        lastPromptStep = -1;
        naviInfo = null;
        hasNaviError = false;
        if (naviObserver != null) {
            naviObserver.onCalculateRouteSuccess(new long[]{path.pathID});
        }
        return ERROR_NONE;
    }

    private int fail(int code) {
        hasNaviError = true;
        if (naviObserver != null) {
            naviObserver.onCalculateRouteFailure(code);
        }
        return code;
    }

    private float speed() {
        return naviConfig != null && naviConfig.getDefaultSpeed() > 0 ? naviConfig.getDefaultSpeed() : 10f;
    }

    @Override
    public int reCalcRouteWithPrefer(int routeStratedy) {
        if (lastEndPoint == null) {
            return fail(ERROR_NO_END);
        }
        return calculateRoute(routeStratedy, remainingWayPoints(), lastEndPoint, null, null);
    }

    /**
     * The way points of the current path that the car has not yet passed.
     */
    private NaviPoint[] remainingWayPoints() {
        if (lastWayPoints == null || naviInfo == null || currentPath == null) {
            return lastWayPoints;
        }
        List<NaviPoint> left = new ArrayList<>();
        int shapeIndex = 1;
        for (NaviPoint wayPoint : lastWayPoints) {
            if (wayPoint == null || wayPoint.getLocPoint() == null) {
                continue;
            }
            if (shapeIndex++ > naviInfo.getStepIndex()) {
                left.add(wayPoint);
            }
        }
        return left.toArray(new NaviPoint[0]);
    }

    @Override
    public int reCalcRouteWithRouteId(String naviPathId) {
        return reCalcRouteWithPrefer(pathStrategy);
    }

    @Override
    public void changeNaviPathToMainPath(long inPathId) {
        NaviPath path = findPath(inPathId);
        if (path != null) {
            currentPath = path;
        }
    }

    private NaviPath findPath(long pathId) {
        if (paths != null) {
            for (NaviPath path : paths) {
                if (path != null && path.pathID == pathId) {
                    return path;
                }
            }
        }
        return null;
    }

    @Override
    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    @Override
    public void setBikeInfo(BikeInfo bikeInfo) {
        this.bikeInfo = bikeInfo;
    }

    @Override
    public void setAppInfo(Map<String, Object> appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void setExtraRequestInfo(Map<String, String> extraRequestInfo) {
        this.extraRequestInfo = extraRequestInfo;
    }

    @Override
    public void setNaviTime(long inOutTime) {
        this.naviTime = inOutTime;
    }

    @Override
    public void setIsUseExtraGPSData(boolean bIsUse) {
        this.useExtraGPSData = bIsUse;
    }

    @Override
    public void updateLocation(LocationInfo locationInfo) {
        if (locationInfo == null || locationInfo.getNaviLatLng() == null || destroyed) {
            return;
        }
        lastLocation = locationInfo;
        for (LocationObserver observer : new ArrayList<>(locationObservers)) {
            observer.onLocationChanged(locationInfo);
        }
        if (pvaLocationObserver != null) {
            pvaLocationObserver.onPvaLocationChanged(locationInfo);
        }
        if (navigating && !paused && currentPath != null) {
            guide(locationInfo);
        }
    }

    /**
     * Matches the location onto the current path and reports what is left.
     */
    private void guide(LocationInfo location) {
        NaviLatLng[] points = currentPath.points;
        NaviLatLng here = location.getNaviLatLng();
        int bestSegment = 0;
        double bestOffset = Double.MAX_VALUE;
        double bestFraction = 0;
        for (int i = 0; i < points.length - 1; i++) {
            double[] projection = project(points[i], points[i + 1], here);
            if (projection[1] < bestOffset) {
                bestOffset = projection[1];
                bestSegment = i;
                bestFraction = projection[0];
            }
        }
        NaviLatLng a = points[bestSegment];
        NaviLatLng b = points[bestSegment + 1];
        NaviLatLng matched = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * bestFraction,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * bestFraction);
        int toTurn = (int) Math.round(distance(matched, b));
        int toEnd = toTurn;
        for (int i = bestSegment + 1; i < points.length - 1; i++) {
            toEnd += currentPath.steps[i].distance;
        }
        float speed = location.getSpeed() > 1f ? location.getSpeed() : speed();

        NaviStep step = currentPath.steps[bestSegment];
        NaviInfo info = new NaviInfo();
        info.setPathId(currentPath.pathID);
        info.setCoorIndex(bestSegment);
        info.setLinkIndex(bestSegment);
        info.setStepIndex(bestSegment);
        info.setBearing((float) bearing(a, b));
        info.setDistance2Turn(toTurn);
        info.setTime2Turn(Math.round(toTurn / speed));
        info.setDistance2End(toEnd);
        info.setTime2End(Math.round(toEnd / speed));
        info.setTurnAction(step.action);
        info.setIconType(step.action);
        info.setNextRoadAction(bestSegment + 1 < currentPath.steps.length ? currentPath.steps[bestSegment + 1].action : TURN_ARRIVE);
        info.setLocationLatLng(matched);
        naviInfo = info;

        if (naviLocationObserver != null) {
            LocationInfo matchedLocation = new LocationInfo();
            matchedLocation.setNaviLatLng(matched);
            matchedLocation.setBearing(info.getBearing());
            matchedLocation.setSpeed(location.getSpeed());
            matchedLocation.setAccuracy(location.getAccuracy());
            matchedLocation.setTime(location.getTime());
            naviLocationObserver.onMatchedLocationChanged(matchedLocation);
        }
        if (naviObserver == null) {
            return;
        }
        if (bestOffset > OFF_ROUTE_DISTANCE) {
            naviObserver.onOffRoute();
            return;
        }
        naviObserver.onNaviInfoUpdate(info);
        if (toEnd <= ARRIVE_DISTANCE) {
            navigating = false;
            naviObserver.onArriveDestination();
            return;
        }
        if (bestSegment != lastPromptStep) {
            lastPromptStep = bestSegment;
            if (!ttsFree) {
                naviObserver.onPlayTTS(prompt(toTurn, step.action), 0);
            }
        }
    }

    private static String prompt(int distance, int action) {
        switch (action) {
            case TURN_LEFT:
                return distance + "米后左转";
            case TURN_RIGHT:
                return distance + "米后右转";
            case TURN_UTURN:
                return distance + "米后掉头";
            case TURN_ARRIVE:
                return distance + "米后到达目的地";
            default:
                return "沿当前道路行驶" + distance + "米";
        }
    }

    @Override
    public void startNavi(int mode) {
        if (currentPath == null || destroyed) {
            return;
        }
        navigating = true;
        paused = false;
        lastPromptStep = -1;
        if (naviObserver != null) {
            naviObserver.onStartNavi(mode);
        }
        if (lastLocation != null) {
            guide(lastLocation);
        }
    }

    @Override
    public void stopNavi() {
        boolean was = navigating;
        navigating = false;
        paused = false;
        if (was && naviObserver != null) {
            naviObserver.onStopNavi();
        }
    }

    @Override
    public void pauseNavi() {
        paused = true;
    }

    @Override
    public void resumeNavi() {
        paused = false;
    }

    @Override
    public void destroy() {
        stopNavi();
        destroyed = true;
        paths = null;
        currentPath = null;
        naviInfo = null;
        locationObservers.clear();
    }

    /**
     * Routes are computed here, not fetched: network answers are only passed on to playback.
     */
    @Override
    public void setNetworkCallback(int cmd, int errCode, int size, byte[] data) {
        if (errCode != 0) {
            hasNaviError = true;
        }
    }

    @Override
    public boolean playNaviManual() {
        if (!navigating || naviInfo == null || naviObserver == null || currentPath == null) {
            return false;
        }
        naviObserver.onPlayTTS(prompt(naviInfo.getDistance2Turn(), currentPath.steps[naviInfo.getStepIndex()].action), 0);
        return true;
    }

    @Override
    public void playCustomTTS(SoundInfo soundInfo) {
        if (soundInfo == null || naviObserver == null || soundInfo.getText() == null) {
            return;
        }
        naviObserver.onPlayTTS(soundInfo.getText(), soundInfo.getType());
    }

    @Override
    public NaviInfo getNaviInfo() {
        return naviInfo;
    }

    @Override
    public NaviPath[] getNaviPath() {
        return paths;
    }

    @Override
    public String getNaviSessionId() {
        return currentPath == null ? null : currentPath.routeId;
    }

    @Override
    public String[] getStartNaviRouteIds() {
        if (paths == null) {
            return new String[0];
        }
        String[] ids = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            ids[i] = paths[i].routeId;
        }
        return ids;
    }

    @Override
    public long getSelectedPathID() {
        return currentPath == null ? -1 : currentPath.pathID;
    }

    @Override
    public void selectPathID(long selectedPathID) {
        changeNaviPathToMainPath(selectedPathID);
    }

    @Override
    public String getSelectedRouteID() {
        return currentPath == null ? null : currentPath.routeId;
    }

    @Override
    public void selectRouteID(String routeID) {
        if (paths == null || routeID == null) {
            return;
        }
        for (NaviPath path : paths) {
            if (routeID.equals(path.routeId)) {
                currentPath = path;
            }
        }
    }

    @Override
    public void updateDynamicBundle(DynamicBundle bundle) {
        if (bundle != null && dynamicObserver != null) {
            dynamicObserver.onDynamicBundleUpdated(bundle.getName(), bundle.getVersion(), bundle.getData() != null);
        }
    }

    @Override
    public void updateEtaTraffic() {
        // No traffic data: times stay those of the average speed.
    }

    @Override
    public boolean setNetworkCallbackForPlayback(int cmd, byte[] errCode, int size, byte[] data) {
        if (playbackObserver == null) {
            return false;
        }
        playbackObserver.onPlaybackNetworkData(cmd, size, data);
        return true;
    }

    @Override
    public NaviVersionInfos getNaviVersionInfos() {
        return new NaviVersionInfos(getNaviEngineVersion(), String.valueOf(getDataServerVersion()));
    }

    @Override
    public void testJniCrash() {
        throw new IllegalStateException("testJniCrash");
    }

    @Override
    public void setDynamicObserver(NaviDynamicObserver naviDynamicObserver) {
        this.dynamicObserver = naviDynamicObserver;
    }

    @Override
    public void setNaviConfig(NaviConfig naviConfig) {
        if (naviConfig != null) {
            this.naviConfig = naviConfig;
        }
    }

    @Override
    public NaviConfig getNaviConfig() {
        return naviConfig;
    }

    @Override
    public void setSDKTtsFree(boolean isFree) {
        this.ttsFree = isFree;
    }

    @Override
    public void setShowRoadImage(boolean result) {
    }

    @Override
    public void setShowLaneInfo(boolean result) {
    }

    @Override
    public void setPlayLaneInfo(boolean result) {
    }

    @Override
    public void setPlayCamera(boolean result) {
    }

    @Override
    public void setPlaySafetyinfo(boolean result) {
    }

    @Override
    public void setPlaybackObserver(NaviPlaybackObserver naviPlaybackObserver) {
        this.playbackObserver = naviPlaybackObserver;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void SetAccelerometerData(float acc_X, float acc_Y, float acc_Z, float deviceAngularX, float deviceAngularY, float deviceAngularZ, int status, int accuracy, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetMagnetometerData(float rm_X, float rm_Y, float rm_Z, float rm_i, float rm_j, float rm_k, int status, int accuracy, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetGyroData(float acc_X, float acc_Y, float acc_Z, float biasX, float biasY, float biasZ, int status, int accuracy, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetEulerAngleData(float azimuth, float pitch, float roll, int status, int accuracy, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetRotationData(float[] rotations, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetThermoData(float value, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetBarometerData(float pressure, long timestamp, long systemClockTime) {
    }

    @Override
    public void SetGravityData(float x, float y, float z, long timestamp, long systemClockTime) {
    }

    /**
     * Order as LocateEngineJni.SetPosData4LogMode: type, available, altitude, latitude, accuracy,
     * bearing, speed, satellites, time, ... A usable fix is fed in as a location.
     */
    @Override
    public void SetPosData(int type, boolean available, double alt, double lon, float bearingAccuracyDegree, float speedAccuracyMetersPerSecond, double location_altitude, int acc, long vTime, float deviceBearing, float bearingAccuracyDegreesMetersPerSecond, float speedAccuracyMetersPerSecondMetersPerSecond, float verticalAccuracyMeters, int status, long rawTime, long accumulatedDeltaRangeTimeNanos, int accumulatedDeltaRangeState, boolean isMock) {
    }

    @Override
    public void setEngineMode(int mode) {
        this.engineMode = mode;
    }

    @Override
    public int getEngineMode() {
        return engineMode;
    }

    @Override
    public void addLocationObserver(LocationObserver locationObserver) {
        if (locationObserver != null && !locationObservers.contains(locationObserver)) {
            locationObservers.add(locationObserver);
        }
    }

    @Override
    public void removeLocationObserver(LocationObserver locationObserver) {
        locationObservers.remove(locationObserver);
    }

    @Override
    public void setPvaLocationObserver(PvaLocationObserver pvaLocationObserver) {
        this.pvaLocationObserver = pvaLocationObserver;
    }

    @Override
    public void SetPosModePath(int mode, String offlineDataPath) {
    }

    @Override
    public long[] getLaneInOutLinkId() {
        return new long[0];
    }

    @Override
    public String getEngineId() {
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public String getNaviEngineVersion() {
        return "java-1";
    }

    @Override
    public String getVersion() {
        return getNaviEngineVersion();
    }

    @Override
    public int getNaviType() {
        return naviConfig == null ? 0 : naviConfig.getNaviType();
    }

    @Override
    public void setPlayCityInfo(boolean isPlay) {
    }

    @Override
    public void setBroadcastMode(int mode) {
        this.broadcastMode = mode;
    }

    @Override
    public int getBroadcastMode() {
        return broadcastMode;
    }

    @Override
    public void setPlayTraffic(boolean result) {
    }

    @Override
    public void switchParallelRoad(int oldCurMode) {
    }

    @Override
    public void setMultiPathsNaviMode(boolean openMultiPahthsNaviMode) {
        this.multiPathsNaviMode = openMultiPahthsNaviMode;
    }

    @Override
    public boolean isMultiPathsNaviMode() {
        return multiPathsNaviMode;
    }

    @Override
    public boolean isUseExtraGPSData() {
        return useExtraGPSData;
    }

    @Override
    public int refreshRoute() {
        return reCalcRouteWithPrefer(pathStrategy);
    }

    @Override
    public int getPathStrategy() {
        return pathStrategy;
    }

    @Override
    public void setHornConfig(String menu, boolean pressShow, String hornUrl) {
    }

    @Override
    public PathTrafficInfo getTrafficInfo(long routeID) {
        NaviPath path = findPath(routeID);
        return path == null ? null : new PathTrafficInfo(path.pathID, path.pathTime, path.pathDistance, null, null, null);
    }

    @Override
    public void SetNmeaData(String nmeaArray, long alignedTimeMs, long rawTimeMs) {
    }

    @Override
    public void SetGPGSVData(int svCount, float[] elevation, float[] azimuth, float[] noise, int[] prn, float[] estimatedSnr, int[] constellationType, boolean[] usedInFix, long alignedTimeMs, long rawTimeMs) {
    }

    @Override
    public void SetCloudSwitch(String jsonString) {
    }

    @Override
    public void SetNetworkStateAndFilePath(String filePath, boolean isWifiConn) {
        if (naviConfig != null) {
            naviConfig.setFilePath(filePath);
        }
    }

    @Override
    public int getDataServerVersion() {
        return 1;
    }

    @Override
    public boolean isNativeDestroy() {
        return destroyed;
    }

    @Override
    public boolean isHasNaviError() {
        return hasNaviError;
    }

    @Override
    public int getWaypointRemovedStrategy() {
        return waypointRemovedStrategy;
    }

    @Override
    public boolean setWaypointRemovedStrategy(int strategy) {
        this.waypointRemovedStrategy = strategy;
        return true;
    }

    // ---- geometry on a local flat projection, good for city distances ----

    static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double bearing(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static int turnAction(NaviLatLng from, NaviLatLng via, NaviLatLng to) {
        double change = (bearing(via, to) - bearing(from, via) + 540) % 360 - 180;
        if (Math.abs(change) < 30) {
            return TURN_STRAIGHT;
        }
        if (Math.abs(change) > 150) {
            return TURN_UTURN;
        }
        return change > 0 ? TURN_RIGHT : TURN_LEFT;
    }

    /**
     * @return {fraction along a-b of the nearest point (0..1), distance in metres to it}
     */
    static double[] project(NaviLatLng a, NaviLatLng b, NaviLatLng p) {
        double cos = Math.cos(Math.toRadians(a.getLatitude()));
        double bx = (b.getLongitude() - a.getLongitude()) * cos;
        double by = b.getLatitude() - a.getLatitude();
        double px = (p.getLongitude() - a.getLongitude()) * cos;
        double py = p.getLatitude() - a.getLatitude();
        double len2 = bx * bx + by * by;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        NaviLatLng nearest = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
        return new double[]{t, distance(nearest, p)};
    }

    private static NaviRect bounds(List<NaviLatLng> shape) {
        double minLat = Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (NaviLatLng point : shape) {
            minLat = Math.min(minLat, point.getLatitude());
            maxLat = Math.max(maxLat, point.getLatitude());
            minLng = Math.min(minLng, point.getLongitude());
            maxLng = Math.max(maxLng, point.getLongitude());
        }
        NaviRect rect = new NaviRect();
        rect.leftTop = new NaviLatLng(maxLat, minLng);
        rect.rightBottom = new NaviLatLng(minLat, maxLng);
        return rect;
    }
}
