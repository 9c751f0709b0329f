package com.meituan.qcs.android.navi.base.entry;

import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route: id, end points, all points, waypoints, metres and seconds, and what lies on
 * it (toll gates, restrictions, fork points, segments, traffic).
 */
public class NaviRouteInfo {
    private String routeId;
    private LatLng startPoint;
    private LatLng endPoint;
    private List<LatLng> routePoints = new ArrayList<>();
    private List<LatLng> wayPoints = new ArrayList<>();
    private int time;
    private int distance;
    private boolean hasTollGate;
    private int recommendType;
    private int[] limitTypes;
    private List<WayPointInfo> wayPointInfos;
    private List<ForkPointInfo> forkPoints;
    private List<RouteSegmentInfo> segments;
    private List<TrafficStatus> trafficStatuses;

    /** Metres along the points from index from to the end. */
    public static double lengthOf(List<LatLng> points, int from) {
        double sum = 0;
        for (int i = Math.max(0, from); i + 1 < points.size(); i++) {
            sum += MapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return sum;
    }

    /** Name of the route's destination, as given in the request. */
    private String address;
    public String getAddress() { return address; }
    public NaviRouteInfo setAddress(String v) { address = v; return this; }
    public String getRouteId() { return routeId; }
    public NaviRouteInfo setRouteId(String v) { routeId = v; return this; }
    public LatLng getStartPoint() { return startPoint; }
    public NaviRouteInfo setStartPoint(LatLng v) { startPoint = v; return this; }
    public LatLng getEndPoint() { return endPoint; }
    public NaviRouteInfo setEndPoint(LatLng v) { endPoint = v; return this; }
    public List<LatLng> getRoutePoints() { return routePoints; }
    /** The route's points as map positions of the SDK-independent map model. */
    public List<com.meituan.qcs.android.map.model.LatLng> getPoints() {
        List<com.meituan.qcs.android.map.model.LatLng> points = new ArrayList<>();
        if (routePoints != null) {
            for (LatLng p : routePoints) {
                points.add(new com.meituan.qcs.android.map.model.LatLng(p.latitude, p.longitude));
            }
        }
        return points;
    }
    public NaviRouteInfo setRoutePoints(List<LatLng> v) { routePoints = v == null ? new ArrayList<LatLng>() : v; return this; }
    public List<LatLng> getWayPoints() { return wayPoints; }
    public NaviRouteInfo setWayPoints(List<LatLng> v) { wayPoints = v; return this; }
    /** seconds */
    public int getTime() { return time; }
    public NaviRouteInfo setTime(int v) { time = v; return this; }
    /** metres */
    public int getDistance() { return distance; }
    public NaviRouteInfo setDistance(int v) { distance = v; return this; }
    public NaviRouteInfo setHasTollGate(boolean v) { hasTollGate = v; return this; }
    public int getRecommendType() { return recommendType; }
    public NaviRouteInfo setRecommendType(int v) { recommendType = v; return this; }
    public NaviRouteInfo setLimitTypes(int[] v) { limitTypes = v; return this; }
    public List<WayPointInfo> getWayPointInfos() { return wayPointInfos; }
    public NaviRouteInfo setWayPointInfos(List<WayPointInfo> v) { wayPointInfos = v; return this; }
    public List<ForkPointInfo> getForkPoints() { return forkPoints; }
    public NaviRouteInfo setForkPoints(List<ForkPointInfo> v) { forkPoints = v; return this; }
    public List<RouteSegmentInfo> getSegments() { return segments; }
    public NaviRouteInfo setSegments(List<RouteSegmentInfo> v) { segments = v; return this; }
    public List<TrafficStatus> getTrafficStatuses() { return trafficStatuses; }
    public NaviRouteInfo setTrafficStatuses(List<TrafficStatus> v) { trafficStatuses = v; return this; }
    public NaviRouteInfo setTrafficStatusList(List<TrafficStatus> v) { return setTrafficStatuses(v); }
    public NaviRouteInfo setId(String v) { return setRouteId(v); }
    /** seconds, the same as setTime */
    public NaviRouteInfo setDuration(int v) { return setTime(v); }
    public NaviRouteInfo setPoints(List<LatLng> v) { return setRoutePoints(v); }
    /** Whether the route takes a ferry. */
    private boolean ferry;
    public boolean isFerry() { return ferry; }
    public NaviRouteInfo setFerry(boolean v) { ferry = v; return this; }
}
