package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import java.util.HashMap;

/**
 * The camera the car is heading to: its index in the path's camera list (-1 none), the distance
 * (m) to it, and per camera group the cameras already passed (excluded).
 */
@Keep
public class NaviCameraInfo {
    private int cameraIndex;
    private int distToCamera;
    private HashMap<Integer, Integer[]> excludeCameraIndex;

    public NaviCameraInfo(int cameraIndex, int distToCamera, HashMap<Integer, Integer[]> excludeCameraIndex) {
        this.cameraIndex = cameraIndex;
        this.distToCamera = distToCamera;
        this.excludeCameraIndex = excludeCameraIndex;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getDistToCamera() {
        return distToCamera;
    }

    public HashMap<Integer, Integer[]> getExcludeCameraIndex() {
        return excludeCameraIndex;
    }
}
