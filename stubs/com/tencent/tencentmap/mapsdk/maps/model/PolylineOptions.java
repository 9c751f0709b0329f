/*
 * Stand-in for the Tencent map SDK's PolylineOptions: points, width and per-segment colours.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int[] colorIndexes;
    private int[] colors;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /**
     * @param colorIndexes a colour index for each segment
     * @param colors       the point index where each segment starts
     */
    public PolylineOptions colors(int[] colorIndexes, int[] colors) {
        this.colorIndexes = colorIndexes;
        this.colors = colors;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int[] getColorIndexes() {
        return colorIndexes;
    }

    public int[] getColors() {
        return colors;
    }
}
