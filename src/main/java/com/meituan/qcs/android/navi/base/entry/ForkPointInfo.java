package com.meituan.qcs.android.navi.base.entry;

/**
 * Where a backup route leaves the main route.
 */
public class ForkPointInfo {
    private double latitude;
    private double longitude;
    private String forkRouteId;
    private int pointIndex;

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

    public void setForkRouteId(String forkRouteId) {
        this.forkRouteId = forkRouteId;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }
}
