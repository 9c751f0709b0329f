package com.meituan.sankuai.map.navi.naviengine;

import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;

/**
 * Receives the engine's position/velocity/attitude fix (sensor-fused location).
 */
public interface PvaLocationObserver {
    void onPvaLocationChanged(LocationInfo locationInfo);
}
