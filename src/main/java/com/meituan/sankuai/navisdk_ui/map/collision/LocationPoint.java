package com.meituan.sankuai.navisdk_ui.map.collision;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A candidate place for a bubble: where it is on the map and on the screen.
 */
public class LocationPoint {
    private final LatLng latLng;
    private final Point point;

    public LocationPoint(LatLng latLng, Point point) {
        this.latLng = latLng;
        this.point = point;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * @return the screen point of the location point, or null for none
     */
    public static Point getPoint(LocationPoint locationPoint) {
        return locationPoint == null ? null : locationPoint.point;
    }
}
