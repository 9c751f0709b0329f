package com.meituan.sankuai.navisdk.tbt.model;

/**
 * One camera at a camera point: its type, speed limit (km/h), position, the distances (m) before
 * it at which it is enlarged and turns red, priority, and whether it is shown.
 */
public class SingleCameraInfo {
    public int cameraType;
    public int speedLimit;
    public double lng;
    public double lat;
    public int frontDistBlowUp;
    public int frontDistShowRed;
    public int priority;
    public boolean isShow;

    public SingleCameraInfo(int cameraType, int speedLimit, double lng, double lat, int frontDistBlowUp,
                            int frontDistShowRed, int priority, boolean isShow) {
        this.cameraType = cameraType;
        this.speedLimit = speedLimit;
        this.lng = lng;
        this.lat = lat;
        this.frontDistBlowUp = frontDistBlowUp;
        this.frontDistShowRed = frontDistShowRed;
        this.priority = priority;
        this.isShow = isShow;
    }

    public SingleCameraInfo copy() {
        return new SingleCameraInfo(cameraType, speedLimit, lng, lat, frontDistBlowUp, frontDistShowRed, priority, isShow);
    }
}
