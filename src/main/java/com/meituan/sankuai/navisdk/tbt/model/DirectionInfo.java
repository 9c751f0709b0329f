package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A direction sign ahead: type (1 entrance, 2 exit, 6 direction), action, the names and numbers on
 * it and the distance (m) to it, -1 when unknown.
 */
public class DirectionInfo {
    public int directionType;
    public int directionAction;
    public String directionNames;
    public String directionNumbers;
    public int distance;

    public DirectionInfo(com.meituan.sankuai.map.navi.naviengine.model.DirectionInfo info) {
        this.directionType = info.getDirectionType();
        this.directionAction = info.getDirectionAction();
        this.directionNames = info.getDirectionNames();
        this.directionNumbers = info.getDirectionNumbers();
        this.distance = info.getDistance();
    }
}
