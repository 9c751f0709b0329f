package com.meituan.qcs.android.navi.base.entry;

import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A planned route: its id, points, length in metres and estimated time in seconds.
 */
public class NaviRouteInfo {
    private final String routeId;
    private final List<LatLng> points;
    private final int distance;
    private final int time;

    public NaviRouteInfo(String routeId, List<? extends LatLng> points, int time) {
        this.routeId = routeId;
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
        this.distance = (int) Math.round(lengthOf(this.points, 0));
        this.time = time;
    }

    /** Metres along the points from index from to the end. */
    public static double lengthOf(List<LatLng> points, int from) {
        double sum = 0;
        for (int i = Math.max(0, from); i + 1 < points.size(); i++) {
            sum += MapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return sum;
    }

    public String getRouteId() {
        return routeId;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
