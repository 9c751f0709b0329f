package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A service area along a path.
 */
@Keep
public class ServiceAreaInfo {
    public String name;
    public NaviLatLng point;
    public int distance;

    public int serverAreaType;
    public int pointIndex;

    public int getServerAreaType() {
        return serverAreaType;
    }

    public String getName() {
        return name;
    }

    /** metres from the start of the path */
    public int getDistanceToService() {
        return distance;
    }

    public NaviLatLng getNaviLatLng() {
        return point;
    }

    public int getPointIndex() {
        return pointIndex;
    }
}
