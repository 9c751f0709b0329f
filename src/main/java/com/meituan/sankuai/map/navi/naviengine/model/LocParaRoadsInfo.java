package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Whether the located road has a parallel road, and whether it is elevated or under one.
 */
@Keep
public class LocParaRoadsInfo {
    private int paraRoadFlag;
    private int elevatedRoadFlag;

    public LocParaRoadsInfo(int paraRoadFlag, int elevatedRoadFlag) {
        this.paraRoadFlag = paraRoadFlag;
        this.elevatedRoadFlag = elevatedRoadFlag;
    }

    public int getParaRoadFlag() {
        return paraRoadFlag;
    }

    public int getElevatedRoadFlag() {
        return elevatedRoadFlag;
    }
}
