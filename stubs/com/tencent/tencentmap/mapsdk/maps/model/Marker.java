/*
 * Stand-in for the Tencent map SDK's Marker: a marker placed on a TencentMap.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    private final MarkerOptions options;
    private com.tencent.tencentmap.mapsdk.maps.TencentMap map;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public Marker(com.tencent.tencentmap.mapsdk.maps.TencentMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes the marker off the map it was added to. */
    public void remove() {
        if (map != null) {
            map.removeMarker(this);
            map = null;
        }
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
