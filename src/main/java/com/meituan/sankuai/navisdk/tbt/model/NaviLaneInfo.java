package com.meituan.sankuai.navisdk.tbt.model;

/**
 * The lanes at the next junction.
 */
public class NaviLaneInfo {
    private long laneID;
    private int leftRoadWay;
    private int rightRoadWay;
    private NaviSingleLaneInfo[] naviSingleLaneInfos;

    public long getLaneID() {
        return laneID;
    }

    public void setLaneID(long laneID) {
        this.laneID = laneID;
    }

    public int getLeftRoadWay() {
        return leftRoadWay;
    }

    public void setLeftRoadWay(int leftRoadWay) {
        this.leftRoadWay = leftRoadWay;
    }

    public int getRightRoadWay() {
        return rightRoadWay;
    }

    public void setRightRoadWay(int rightRoadWay) {
        this.rightRoadWay = rightRoadWay;
    }

    public NaviSingleLaneInfo[] getNaviSingleLaneInfos() {
        return naviSingleLaneInfos;
    }

    public void setNaviSingleLaneInfos(NaviSingleLaneInfo[] naviSingleLaneInfos) {
        this.naviSingleLaneInfos = naviSingleLaneInfos;
    }
}
