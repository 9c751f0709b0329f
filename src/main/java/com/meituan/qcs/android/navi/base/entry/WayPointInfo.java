package com.meituan.qcs.android.navi.base.entry;

/**
 * A waypoint of the route and how far (metres) and long (seconds) it is away.
 */
public class WayPointInfo {
    private double latitude;
    private double longitude;
    private String mid;
    private double originalLatitude;
    private double originalLongitude;
    private int pointIndex;
    private int remainDistance;
    private int remainTime;
    private double routeLatitude;
    private double routeLongitude;
    private String pointId;
    private double poiLatitude;
    private double poiLongitude;
    private int routeIndex;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOriginalLatitude(double originalLatitude) {
        this.originalLatitude = originalLatitude;
    }

    public void setOriginalLongitude(double originalLongitude) {
        this.originalLongitude = originalLongitude;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setRouteLatitude(double routeLatitude) {
        this.routeLatitude = routeLatitude;
    }

    public void setRouteLongitude(double routeLongitude) {
        this.routeLongitude = routeLongitude;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPoiLatitude(double poiLatitude) {
        this.poiLatitude = poiLatitude;
    }

    public void setPoiLongitude(double poiLongitude) {
        this.poiLongitude = poiLongitude;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }
}
