package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * One camera at a camera point of a path.
 */
@Keep
public class SingleCameraInfo {
    private int cameraType;
    private int speedLimit;
    private NaviLatLng naviLatLng;
    private int frontDistBlowUp;
    private int frontDistShowRed;
    private int priority;
    private boolean isShow;

    public SingleCameraInfo(int cameraType, int speedLimit, NaviLatLng naviLatLng, int frontDistBlowUp,
                            int frontDistShowRed, int priority, boolean isShow) {
        this.cameraType = cameraType;
        this.speedLimit = speedLimit;
        this.naviLatLng = naviLatLng;
        this.frontDistBlowUp = frontDistBlowUp;
        this.frontDistShowRed = frontDistShowRed;
        this.priority = priority;
        this.isShow = isShow;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public NaviLatLng getNaviLatLng() {
        return naviLatLng;
    }

    public void setNaviLatLng(NaviLatLng naviLatLng) {
        this.naviLatLng = naviLatLng;
    }

    public int getFrontDistBlowUp() {
        return frontDistBlowUp;
    }

    public int getFrontDistShowRed() {
        return frontDistShowRed;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
