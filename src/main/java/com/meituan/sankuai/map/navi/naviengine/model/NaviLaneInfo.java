package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * The lanes at the next junction.
 */
@Keep
public class NaviLaneInfo {
    private long laneID;
    private int leftRoadWay;
    private int rightRoadWay;
    private NaviSingleLaneInfo[] naviSingleLaneInfos;

    public NaviLaneInfo(long laneID, int leftRoadWay, int rightRoadWay, NaviSingleLaneInfo[] naviSingleLaneInfos) {
        this.laneID = laneID;
        this.leftRoadWay = leftRoadWay;
        this.rightRoadWay = rightRoadWay;
        this.naviSingleLaneInfos = naviSingleLaneInfos;
    }

    public long getLaneID() {
        return laneID;
    }

    public int getLeftRoadWay() {
        return leftRoadWay;
    }

    public int getRightRoadWay() {
        return rightRoadWay;
    }

    public NaviSingleLaneInfo[] getNaviSingleLaneInfos() {
        return naviSingleLaneInfos;
    }
}
