package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Distance (m) and time (s) left to one way point of the path.
 */
@Keep
public class WayPointInfo {
    private int wayPointIndex;
    private int remainDistance;
    private int remainTime;

    public WayPointInfo(int wayPointIndex, int remainDistance, int remainTime) {
        this.wayPointIndex = wayPointIndex;
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
    }

    public int getWayPointIndex() {
        return wayPointIndex;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }
}
