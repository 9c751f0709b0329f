/* Stand-in for the map SDK's HeatOverlay: a heat layer on the map (kept in memory; nothing is rendered). */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.List;

public class HeatOverlay {
    private final HeatOverlayOptions options;
    private boolean visible = true;
    private boolean removed;

    public HeatOverlay(HeatOverlayOptions options) {
        this.options = options;
    }

    public List<WeightedLatLng> getWeightedData() { return options.getWeightedData(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; visible = false; }
}
