package com.meituan.qcs.android.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A heat-map layer: points, radius in px, gradient colours with their start points, opacity.
 */
public class HeatOverlayOptions {
    private List<HeatPoint> data = new ArrayList<>();
    private int radius = 20;
    private int[] gradientColors;
    private float[] gradientStartPoints;
    private float opacity = 1f;

    public HeatOverlayOptions data(List<HeatPoint> points) {
        data = points == null ? new ArrayList<HeatPoint>() : points;
        return this;
    }

    public HeatOverlayOptions radius(int r) { radius = r; return this; }
    public HeatOverlayOptions gradientColors(int[] c) { gradientColors = c; return this; }
    public HeatOverlayOptions gradientStartPoints(float[] p) { gradientStartPoints = p; return this; }
    public HeatOverlayOptions opacity(float o) { opacity = o; return this; }

    public List<HeatPoint> getData() { return data; }
    public int getRadius() { return radius; }
    public float getOpacity() { return opacity; }
}
