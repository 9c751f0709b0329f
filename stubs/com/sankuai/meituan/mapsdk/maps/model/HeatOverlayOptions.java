/* Stand-in for the map SDK's HeatOverlayOptions: how a heat layer is to be drawn. */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatOverlayOptions {
    private List<WeightedLatLng> data = new ArrayList<>();
    private int radius;
    private float opacity = 1f;

    public HeatOverlayOptions weightedData(List<WeightedLatLng> d) { data = new ArrayList<>(d); return this; }
    public HeatOverlayOptions radius(int r) { radius = r; return this; }
    public HeatOverlayOptions opacity(float o) { opacity = o; return this; }

    public List<WeightedLatLng> getWeightedData() { return data; }
    public int getRadius() { return radius; }
    public float getOpacity() { return opacity; }
}
