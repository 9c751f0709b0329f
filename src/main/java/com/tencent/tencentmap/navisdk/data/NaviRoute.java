package com.tencent.tencentmap.navisdk.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A route found by a search: its shape points, length (m), time (s) and traffic segments (triples
 * of status, start point index, end point index).
 */
public class NaviRoute {
    private final String routeId;
    private final List<LatLng> routePoints;
    private final int distance;
    private final int time;
    private final ArrayList<Integer> routeTrafficIndex;

    public NaviRoute(String routeId, List<LatLng> routePoints, int distance, int time, ArrayList<Integer> routeTrafficIndex) {
        this.routeId = routeId;
        this.routePoints = routePoints;
        this.distance = distance;
        this.time = time;
        this.routeTrafficIndex = routeTrafficIndex;
    }

    public String getRouteId() {
        return routeId;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public ArrayList<Integer> getRouteTrafficIndex() {
        return routeTrafficIndex;
    }
}
