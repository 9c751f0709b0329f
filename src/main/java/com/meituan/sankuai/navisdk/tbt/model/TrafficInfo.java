package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A stretch of a route with one traffic state: its length (m), time to pass (s) and the distance
 * (m) from its start to the end of the route.
 */
public class TrafficInfo {
    public int distance;
    public int passTime;
    private int distanceToEnd;
    public NaviRoadConditionType roadConditionType;

    public TrafficInfo(int distance, int passTime, NaviRoadConditionType roadConditionType) {
        this.distance = distance;
        this.passTime = passTime;
        this.roadConditionType = roadConditionType;
    }

    public int getDistanceToEnd() {
        return distanceToEnd;
    }

    public void setDistanceToEnd(int distanceToEnd) {
        this.distanceToEnd = distanceToEnd;
    }
}
