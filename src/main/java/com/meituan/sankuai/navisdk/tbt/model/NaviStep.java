package com.meituan.sankuai.navisdk.tbt.model;

/**
 * One manoeuvre of a route: the road it is on and leads to, its turn, and the links and shape
 * points it covers.
 */
public class NaviStep {
    public String currentRoadName;
    public String nextRoadName;
    public String description;
    public int iconType;
    public int turnType;
    public int turnAction;
    public int linkIndex;
    public int linkSize;
    public int pointIndex;
    public int pointSize;
}
