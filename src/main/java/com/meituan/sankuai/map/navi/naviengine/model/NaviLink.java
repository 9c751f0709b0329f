package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * One road link of a path: its point range, length (m), road name and class.
 */
@Keep
public class NaviLink {
    public long linkId;
    public int startPointIndex;
    public int pointCount;
    public int distance;
    public String roadName;
    public int roadClass;

    /** travel direction on the link */
    public int direction;
    public int speedLimit;
    public boolean trafficLight;
    public NaviLinkKind[] kinds;
    public NaviLinkProp[] props;
    public NaviLinkName[] linkNames;

    public long getLinkId() {
        return linkId;
    }

    public int getPointIndex() {
        return startPointIndex;
    }

    public int getPointSize() {
        return pointCount;
    }

    /** metres */
    public int getLinkLength() {
        return distance;
    }

    public int getDirection() {
        return direction;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public boolean isTrafficLight() {
        return trafficLight;
    }

    public NaviLinkKind[] getKinds() {
        return kinds;
    }

    public NaviLinkProp[] getProps() {
        return props;
    }

    public NaviLinkName[] getLinkNames() {
        return linkNames;
    }
}
