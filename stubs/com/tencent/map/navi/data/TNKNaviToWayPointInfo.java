/* Stand-in for the Tencent navigation SDK's TNKNaviToWayPointInfo: distance and time (minutes) to a waypoint. */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class TNKNaviToWayPointInfo {
    private double lat;
    private double lng;
    private String mid;
    private double originalLat;
    private double originalLng;
    private int pointIndex;
    private int remainDistance;
    private int remainTime;

    public double getLat() { return lat; }
    public void setLat(double v) { lat = v; }
    public double getLng() { return lng; }
    public void setLng(double v) { lng = v; }
    public String getMid() { return mid; }
    public void setMid(String v) { mid = v; }
    public double getOriginalLat() { return originalLat; }
    public double getOriginalLng() { return originalLng; }
    public int getPointIndex() { return pointIndex; }
    public void setPointIndex(int v) { pointIndex = v; }
    public int getRemainDistance() { return remainDistance; }
    public void setRemainDistance(int v) { remainDistance = v; }
    public int getRemainTime() { return remainTime; }
    public void setRemainTime(int v) { remainTime = v; }
}
