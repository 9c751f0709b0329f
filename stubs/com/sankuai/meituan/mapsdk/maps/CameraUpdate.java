/* Stand-in for the map SDK's CameraUpdate: a change to apply to a map camera. */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

public abstract class CameraUpdate {
    /** Returns the camera after this update, for a map of the given size. */
    public abstract CameraPosition apply(CameraPosition current, int width, int height);
}
