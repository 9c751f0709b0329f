/*
 * Stand-in for the Tencent map SDK's CameraUpdateFactory.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Shows the bounds inside the given left, right, top and bottom paddings. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(bounds, left, right, top, bottom);
    }

    /** Centres the camera on the point at the given zoom. */
    public static CameraUpdate newLatLngZoom(com.tencent.tencentmap.mapsdk.maps.model.LatLng target, float zoom) {
        CameraUpdate update = new CameraUpdate(null, 0, 0, 0, 0);
        update.target = target;
        update.zoom = zoom;
        return update;
    }
}
