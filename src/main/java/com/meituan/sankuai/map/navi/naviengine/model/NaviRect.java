package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * The box around a path.
 */
@Keep
public class NaviRect {
    public NaviLatLng leftTop;
    public NaviLatLng rightBottom;
}
