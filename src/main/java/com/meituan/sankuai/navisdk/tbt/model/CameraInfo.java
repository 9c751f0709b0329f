package com.meituan.sankuai.navisdk.tbt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera point of a route: the route point and link it is on, the cameras there, and the
 * distance (m) from the car to it (filled while navigating).
 */
public class CameraInfo {
    public int pointIndex;
    public int shapePointIndex;
    public int linkIndex;
    public List<SingleCameraInfo> cameraInfos;
    public int cameraDistance;

    public CameraInfo(int pointIndex, int linkIndex, List<SingleCameraInfo> cameraInfos) {
        this.pointIndex = pointIndex;
        this.linkIndex = linkIndex;
        this.cameraInfos = cameraInfos;
    }

    /**
     * A copy whose camera list (and cameras) can be changed without touching this one.
     */
    public CameraInfo deepClone() {
        List<SingleCameraInfo> cameras = null;
        if (cameraInfos != null) {
            cameras = new ArrayList<>();
            for (SingleCameraInfo camera : cameraInfos) {
                cameras.add(camera == null ? null : camera.copy());
            }
        }
        CameraInfo clone = new CameraInfo(pointIndex, linkIndex, cameras);
        clone.shapePointIndex = shapePointIndex;
        clone.cameraDistance = cameraDistance;
        return clone;
    }
}
