package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * One manoeuvre of a path: the links it covers, its length (m), time (s) and turn.
 */
@Keep
public class NaviStep {
    public int startLinkIndex;
    public int linkCount;
    public int distance;
    public int time;
    public int action;

    public String currentRoadName;
    public String nextRoadName;
    public String description;
    public int iconType;
    public int turnType;
    public int pointIndex;
    public int pointSize;

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public String getDescription() {
        return description;
    }

    public int getIconType() {
        return iconType;
    }

    public int getTurnType() {
        return turnType;
    }

    /** the turn at the end of the step */
    public int getTurnAction() {
        return action;
    }

    public int getLinkIndex() {
        return startLinkIndex;
    }

    public int getLinkSize() {
        return linkCount;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public int getPointSize() {
        return pointSize;
    }
}
