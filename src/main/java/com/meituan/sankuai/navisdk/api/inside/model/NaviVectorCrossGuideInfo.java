package com.meituan.sankuai.navisdk.api.inside.model;

import com.meituan.sankuai.navisdk.tbt.model.DirectionInfo;

/**
 * Junction-view guidance: the direction sign, distance (m) to the turn, turn icon, next road and
 * how far through the junction view the car is (0..100).
 */
public class NaviVectorCrossGuideInfo {
    private DirectionInfo directionInfo;
    private int distance2Turn;
    private int iconType;
    private int nextRoadAction;
    private String nextRoadName;
    private int progressRate;

    public DirectionInfo getDirectionInfo() {
        return directionInfo;
    }

    public void setDirectionInfo(DirectionInfo directionInfo) {
        this.directionInfo = directionInfo;
    }

    public int getDistance2Turn() {
        return distance2Turn;
    }

    public void setDistance2Turn(int distance2Turn) {
        this.distance2Turn = distance2Turn;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getNextRoadAction() {
        return nextRoadAction;
    }

    public void setNextRoadAction(int nextRoadAction) {
        this.nextRoadAction = nextRoadAction;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public int getProgressRate() {
        return progressRate;
    }

    public void setProgressRate(int progressRate) {
        this.progressRate = progressRate;
    }
}
