package com.meituan.qcs.android.navi.base.entry;

/**
 * One of the routes offered: id, metres and seconds.
 */
public class RouteEntry {
    public String routeId;
    public int distance;
    public int time;

    public RouteEntry() {
    }

    public RouteEntry(String routeId, int distance, int time) {
        this.routeId = routeId;
        this.distance = distance;
        this.time = time;
    }

    @Override
    public String toString() {
        return "RouteEntry{routeId=" + routeId + ", distance=" + distance + ", time=" + time + "}";
    }
}
