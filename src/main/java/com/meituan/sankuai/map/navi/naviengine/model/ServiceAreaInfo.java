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
}
