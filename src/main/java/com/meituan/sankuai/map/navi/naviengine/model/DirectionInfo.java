package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A direction sign ahead: its type (1 entrance, 2 exit, 6 direction), the action, the names and
 * numbers on it, and the distance (m) to it (-1 unknown).
 */
@Keep
public class DirectionInfo {
    private int directionType;
    private int directionAction;
    private String directionNames;
    private String directionNumbers;
    private int distance;

    public DirectionInfo(int directionType, int directionAction, String directionNames, String directionNumbers, int distance) {
        this.directionType = directionType;
        this.directionAction = directionAction;
        this.directionNames = directionNames;
        this.directionNumbers = directionNumbers;
        this.distance = distance;
    }

    public int getDirectionType() {
        return directionType;
    }

    public int getDirectionAction() {
        return directionAction;
    }

    public String getDirectionNames() {
        return directionNames;
    }

    public String getDirectionNumbers() {
        return directionNumbers;
    }

    public int getDistance() {
        return distance;
    }
}
