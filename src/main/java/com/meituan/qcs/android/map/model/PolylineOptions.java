package com.meituan.qcs.android.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a line is drawn: points, width, colour (or one colour per segment from a start index),
 * z-index and transparency.
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xFF1E9600;
    private int[] colors;
    private int[] colorIndexes;
    private float zIndex;
    private float alpha = 1f;
    private boolean geodesic;
    private int radius;

    public PolylineOptions add(LatLng p) {
        if (p != null) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions addPoints(List<LatLng> ps) {
        if (ps != null) {
            for (LatLng p : ps) {
                add(p);
            }
        }
        return this;
    }

    public PolylineOptions setWidth(float w) { width = w; return this; }
    public PolylineOptions setColor(int c) { color = c; return this; }
    public PolylineOptions setZIndex(float z) { zIndex = z; return this; }
    public PolylineOptions setAlpha(float a) { alpha = a; return this; }
    public PolylineOptions setGeodesic(boolean g) { geodesic = g; return this; }
    public PolylineOptions setRadius(int r) { radius = r; return this; }

    /** colors[i] is used from point index indexes[i] on. */
    public PolylineOptions setColorsValues(int[] colors, int[] indexes) {
        this.colors = colors;
        this.colorIndexes = indexes;
        return this;
    }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public int[] getColors() { return colors; }
    public int[] getColorIndexes() { return colorIndexes; }
    public float getZIndex() { return zIndex; }
    public int getRadius() { return radius; }
}
