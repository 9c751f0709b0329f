package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.CameraPosition;

/**
 * A camera change: given the current camera and the map's size, the new camera.
 */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition current, int width, int height);
}
