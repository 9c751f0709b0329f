package com.meituan.sankuai.navisdk.tbt.model;

/**
 * A geographic point in longitude/latitude order (degrees), as the route geometry helpers use it.
 */
public class Point {
    private final double longitude;
    private final double latitude;

    private Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).longitude == longitude && ((Point) o).latitude == latitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(longitude).hashCode() * 31 + Double.valueOf(latitude).hashCode();
    }

    @Override
    public String toString() {
        return "Point{" + longitude + "," + latitude + "}";
    }
}
