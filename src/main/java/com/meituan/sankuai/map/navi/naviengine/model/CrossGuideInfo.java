package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Junction-view guidance: the direction sign, distance (m) to the turn, turn icon, next road and
 * how far through the junction view the car is (0..100).
 */
@Keep
public class CrossGuideInfo {
    private DirectionInfo directionInfo;
    private int distance2Turn;
    private int iconType;
    private int nextRoadAction;
    private String nextRoadName;
    private int progressRate;

    public CrossGuideInfo(DirectionInfo directionInfo, int distance2Turn, int iconType, int nextRoadAction,
                          String nextRoadName, int progressRate) {
        this.directionInfo = directionInfo;
        this.distance2Turn = distance2Turn;
        this.iconType = iconType;
        this.nextRoadAction = nextRoadAction;
        this.nextRoadName = nextRoadName;
        this.progressRate = progressRate;
    }

    public DirectionInfo getDirectionInfo() {
        return directionInfo;
    }

    public int getDistance2Turn() {
        return distance2Turn;
    }

    public int getIconType() {
        return iconType;
    }

    public int getNextRoadAction() {
        return nextRoadAction;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getProgressRate() {
        return progressRate;
    }
}
