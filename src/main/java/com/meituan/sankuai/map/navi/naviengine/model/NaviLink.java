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
}
