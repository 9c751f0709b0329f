/* Stand-in for the map SDK's WeightedLatLng: a point of a heat layer and its weight. */
package com.sankuai.meituan.mapsdk.maps.model;

public class WeightedLatLng {
    public final LatLng latLng;
    public final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
