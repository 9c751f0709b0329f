package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * How to reach the destination from the end of the path.
 */
@Keep
public class EndGuide {
    public int type;
    public String text;
    public NaviLatLng point;

    public String endFloor;

    /** how to arrive */
    public String getEndGuide() {
        return text;
    }

    public String getEndFloor() {
        return endFloor;
    }
}
