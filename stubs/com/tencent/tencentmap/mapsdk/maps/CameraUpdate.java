/*
 * Stand-in for the Tencent map SDK's CameraUpdate: the area a camera move should show.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {

    public final LatLngBounds bounds;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;

    /** Centre and zoom of a centred move (newLatLngZoom), else null and 0. */
    public com.tencent.tencentmap.mapsdk.maps.model.LatLng target;
    public float zoom;

    CameraUpdate(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
