package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A camera on a path: where, its type and speed limit (km/h).
 */
@Keep
public class CameraInfo {
    public NaviLatLng point;
    public int type;
    public int speedLimit;
    public int pointIndex;
}
