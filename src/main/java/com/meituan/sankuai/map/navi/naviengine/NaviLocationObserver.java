package com.meituan.sankuai.map.navi.naviengine;

import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;

/**
 * Receives the location the engine matched onto the route.
 */
public interface NaviLocationObserver {
    void onMatchedLocationChanged(LocationInfo locationInfo);
}
