/* Stand-in for the map SDK's HeatOverlayOptions: the points of a heat layer. The stand-in map draws
   no pixels, so the radius and the opacity are taken and not kept. */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatOverlayOptions {
    private List<WeightedLatLng> data = new ArrayList<>();

    public HeatOverlayOptions weightedData(List<WeightedLatLng> d) { data = new ArrayList<>(d); return this; }
    public HeatOverlayOptions radius(int r) { return this; }
    public HeatOverlayOptions opacity(float o) { return this; }

    public List<WeightedLatLng> getWeightedData() { return data; }
}
