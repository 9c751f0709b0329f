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
}
