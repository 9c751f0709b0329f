/* Stand-in for the map SDK's Polyline: a line on the map (kept in memory; nothing is rendered). */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private List<LatLng> points;
    private boolean visible;
    private int color;
    private float width;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        visible = options.isVisible();
        color = options.getColor();
        width = options.getWidth();
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; visible = false; }
}
