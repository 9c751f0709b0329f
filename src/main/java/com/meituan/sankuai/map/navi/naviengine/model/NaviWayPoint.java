package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A waypoint of a path and the index of the path point it lies at.
 */
@Keep
public class NaviWayPoint {
    public NaviLatLng point;
    public int pointIndex;
    public String pointId;
    public String pointName;

    public NaviPoint naviPoint;
    public int wayPointIndex;
    public int timeToWayPoint;
    public int distanceToWayPoint;

    /** the way point as requested; its location is point when none was kept */
    public NaviPoint getNaviPoint() {
        if (naviPoint == null && point != null) {
            NaviPoint p = new NaviPoint();
            p.setLocPoint(point);
            p.setPoiId(pointId);
            p.setPointName(pointName);
            return p;
        }
        return naviPoint;
    }

    /** index of the way point in the path's shape points */
    public int getPointIndex() {
        return pointIndex;
    }

    public int getWayPointIndex() {
        return wayPointIndex;
    }

    public int getTimeToWayPoint() {
        return timeToWayPoint;
    }

    public int getDistanceToWayPoint() {
        return distanceToWayPoint;
    }
}
