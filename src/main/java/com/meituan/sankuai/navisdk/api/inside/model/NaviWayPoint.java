/*
 * Holds a single waypoint on a route: its position in the waypoint list and in the route and shape
 * data, its coordinate, an optional point record, and the remaining time and distance to it.
 * Fields are filled through setters. toJson() exports only the list index, the time and distance,
 * and the point record when one is present. getWayPointName() reads the name from that point
 * record.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

@Keep
public class NaviWayPoint {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int wayPointRouteIndex;     // 途经点在路线中的索引位
    private int wayPointRouteShapeIndex;     // 途经点坐标在路线形点中的索引位

    private int wayPointIndex;          // 途经点在wayPointList中的索引位
    private LatLng routeWayPoint; // 途经点坐标
    private NaviRouteNode naviPoiWayPoint; // 途经点信息
    private int timeToWayPoint;         // 距到达途经点时间
    private int distanceToWayPoint;     // 距到达途经点距离

    /**
     * Public and read or written directly, with no accessor. toJson does not export it.
     */
    public boolean isPassedWayPoint; // 途经点是否已经经过

    public JsonObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "029f9fe2c41fe239fd0e20f3d58903ac", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "029f9fe2c41fe239fd0e20f3d58903ac");
        }

        // Only wayPointIndex, timeToWayPoint, distanceToWayPoint and, if set, naviPoiWayPoint are
        // written. The route and shape indices, the LatLng coordinate and isPassedWayPoint are not
        // serialized.
        JsonObject json = new JsonObject();
        json.addProperty("wayPointIndex", wayPointIndex);
        json.addProperty("timeToWayPoint", timeToWayPoint);
        json.addProperty("distanceToWayPoint", distanceToWayPoint);
        // With no point record set, the "naviPoiWayPoint" key is omitted rather than written as
        // null.
        if (naviPoiWayPoint != null) {
            json.add("naviPoiWayPoint", naviPoiWayPoint.toJson());
        }

        return json;
    }

    public String getWayPointName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc5c66945a9cf5afa423ab01aa61bdd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc5c66945a9cf5afa423ab01aa61bdd");
        }
        // Returns null whenever no point record is set, so callers must handle a missing name.
        if (naviPoiWayPoint == null) {
            return null;
        }
        return naviPoiWayPoint.getPointName();
    }

    public LatLng getRouteWayPoint() {
        return routeWayPoint;
    }

    public void setRouteWayPoint(LatLng routeWayPoint) {
        this.routeWayPoint = routeWayPoint;
    }

    /**
     * Index within the route, separate from getWayPointIndex, which is the position in the
     * waypoint list. The two can differ and must not be swapped.
     */
    public int getWayPointRouteIndex() {
        return wayPointRouteIndex;
    }

    public void setWayPointRouteIndex(int wayPointRouteIndex) {
        this.wayPointRouteIndex = wayPointRouteIndex;
    }

    public int getWayPointIndex() {
        return wayPointIndex;
    }

    public void setWayPointIndex(int wayPointIndex) {
        this.wayPointIndex = wayPointIndex;
    }


    public NaviRouteNode getNaviPoiWayPoint() {
        return naviPoiWayPoint;
    }

    public void setNaviPoiWayPoint(NaviRouteNode naviPoiWayPoint) {
        this.naviPoiWayPoint = naviPoiWayPoint;
    }

    public int getTimeToWayPoint() {
        return timeToWayPoint;
    }

    public void setTimeToWayPoint(int timeToWayPoint) {
        this.timeToWayPoint = timeToWayPoint;
    }

    public int getDistanceToWayPoint() {
        return distanceToWayPoint;
    }

    public void setDistanceToWayPoint(int distanceToWayPoint) {
        this.distanceToWayPoint = distanceToWayPoint;
    }

    public int getWayPointRouteShapeIndex() {
        return wayPointRouteShapeIndex;
    }

    public void setWayPointRouteShapeIndex(int wayPointRouteShapeIndex) {
        this.wayPointRouteShapeIndex = wayPointRouteShapeIndex;
    }
}
