/* Stand-in for the Tencent navigation SDK's RouteData: a planned route (time in minutes, distance in metres). */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
    private List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> routePoints = new ArrayList<>();
    private ArrayList<TNKNaviToWayPointInfo> toWayPointInfos = new ArrayList<>();
    private ArrayList<ForkPoint> forkPoints = new ArrayList<>();
    private ArrayList<RouteExplain> routeExplains = new ArrayList<>();
    private int limitInfo;
    private int time;
    private int distance;
    private int recommendType;
    private ArrayList<RouteSegment> segments = new ArrayList<>();
    private ArrayList<TrafficItem> trafficItems = new ArrayList<>();
    private ArrayList<Integer> trafficIndexList = new ArrayList<>();
    private String routeId;
    public List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> getRoutePoints() { return routePoints; }
    public void setRoutePoints(List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> v) { routePoints = v; }
    public ArrayList<TNKNaviToWayPointInfo> getToWayPointInfos() { return toWayPointInfos; }
    public ArrayList<ForkPoint> getForkPoints() { return forkPoints; }
    public void setForkPoints(ArrayList<ForkPoint> v) { forkPoints = v; }
    public ArrayList<RouteExplain> getRouteExplains() { return routeExplains; }
    public int getLimitInfo() { return limitInfo; }
    public int getTime() { return time; }
    public void setTime(int v) { time = v; }
    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
    public int getRecommendType() { return recommendType; }
    public void setRecommendType(int v) { recommendType = v; }
    public ArrayList<RouteSegment> getSegments() { return segments; }
    public void setSegments(ArrayList<RouteSegment> v) { segments = v; }
    public ArrayList<TrafficItem> getTrafficItems() { return trafficItems; }
    public ArrayList<Integer> getTrafficIndexList() { return trafficIndexList; }
    public String getRouteId() { return routeId; }
    public void setRouteId(String v) { routeId = v; }
}
