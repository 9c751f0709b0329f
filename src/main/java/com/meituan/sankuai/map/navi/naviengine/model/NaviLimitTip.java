package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A traffic-restriction note on a path.
 */
@Keep
public class NaviLimitTip {
    public int type;
    public String content;
    public NaviLatLng point;
}
