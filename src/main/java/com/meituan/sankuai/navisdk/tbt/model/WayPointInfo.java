package com.meituan.sankuai.navisdk.tbt.model;

/**
 * Distance (m) and time (s) left to one way point.
 */
public class WayPointInfo {
    public int wayPointIndex;
    public int remainDistance;
    public int remainTime;

    public WayPointInfo(com.meituan.sankuai.map.navi.naviengine.model.WayPointInfo info) {
        this.wayPointIndex = info.getWayPointIndex();
        this.remainDistance = info.getRemainDistance();
        this.remainTime = info.getRemainTime();
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }
}
