package com.meituan.sankuai.map.navi.naviengine;

import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;

/**
 * Receives every location the engine takes in.
 */
public interface LocationObserver {
    void onLocationChanged(LocationInfo locationInfo);
}
