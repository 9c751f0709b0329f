package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * An entrance of the destination area.
 */
@Keep
public class NaviAoiDoor {
    public String name;
    public NaviLatLng point;
}
