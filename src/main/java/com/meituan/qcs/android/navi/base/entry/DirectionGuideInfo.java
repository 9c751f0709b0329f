package com.meituan.qcs.android.navi.base.entry;

import com.meituan.qcs.android.navi.base.enums.DirectionType;

/**
 * A direction sign ahead: its action, names and numbers of the roads it points to, its kind and
 * metres to it (-1 when unknown).
 */
public class DirectionGuideInfo {
    private int directionAction;
    private String directionNames;
    private String directionNumbers;
    private DirectionType directionType = DirectionType.UNKNOWN;
    private int distance;

    public int getDirectionAction() { return directionAction; }
    public void setDirectionAction(int v) { directionAction = v; }
    public String getDirectionNames() { return directionNames; }
    public void setDirectionNames(String v) { directionNames = v; }
    public String getDirectionNumbers() { return directionNumbers; }
    public void setDirectionNumbers(String v) { directionNumbers = v; }
    public DirectionType getDirectionType() { return directionType; }
    public void setDirectionType(DirectionType v) { directionType = v; }
    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
}
