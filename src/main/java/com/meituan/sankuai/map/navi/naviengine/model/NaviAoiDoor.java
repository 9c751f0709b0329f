package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * An entrance of the destination area.
 */
@Keep
public class NaviAoiDoor {
    public String name;
    public NaviLatLng point;

    public String mid;
    public String dataVersion;

    public String getMid() {
        return mid;
    }

    public NaviLatLng getCoord() {
        return point;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public String getName() {
        return name;
    }
}
