package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A road link of a route: its shape points (pointIndex .. lastPointIndex, inclusive), length (m),
 * speed limit (km/h), kinds, properties and names.
 */
public class NaviLink {
    public long linkId;
    public int direction;
    public int pointIndex;
    public int pointSize;
    public int lastPointIndex;
    public NaviLinkKind[] kinds;
    public NaviLinkProp[] props;
    public NaviLinkName[] linkNames;
    public int linkLength;
    public int speedLimit;
    public boolean trafficLight;
}
