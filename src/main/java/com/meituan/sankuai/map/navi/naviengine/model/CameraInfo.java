package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * A camera on a path: where, its type and speed limit (km/h).
 */
@Keep
public class CameraInfo {
    public NaviLatLng point;
    public int type;
    public int speedLimit;
    public int pointIndex;

    public int linkIndex;
    public SingleCameraInfo[] cameraInfos;

    public int getPointIndex() {
        return pointIndex;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    /** the cameras at this point; one built from type, limit and point when none was given */
    public SingleCameraInfo[] getCameraInfos() {
        if (cameraInfos == null) {
            return new SingleCameraInfo[]{new SingleCameraInfo(type, speedLimit, point, 0, 0, 0, true)};
        }
        return cameraInfos;
    }
}
