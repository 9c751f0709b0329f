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
}
