/*
 * Stand-in for the Tencent map SDK's Polyline: a line on a TencentMap until removed.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;

public class Polyline {

    private final TencentMap map;
    private final PolylineOptions options;
    private boolean removed;

    public Polyline(TencentMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            map.removePolyline(this);
        }
    }
}
