package com.meituan.sankuai.navisdk.tbt.model;

/**
 * The camera the car is heading to (index in the path's camera list) and the distance (m) to it.
 */
public class NaviCameraInfo {
    public int cameraIndex;
    public int distToCamera;

    public NaviCameraInfo(int cameraIndex, int distToCamera) {
        this.cameraIndex = cameraIndex;
        this.distToCamera = distToCamera;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getDistToCamera() {
        return distToCamera;
    }
}
