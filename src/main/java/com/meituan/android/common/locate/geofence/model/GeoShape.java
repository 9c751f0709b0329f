package com.meituan.android.common.locate.geofence.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fence shape: a circle (centre and radius in metres) or a polygon (vertices as lat/lng pairs).
 */
public abstract class GeoShape extends GeoFence {
    private static final double EARTH_RADIUS = 6378137.0d;

    public abstract boolean isValid();

    public static GeoShape circle(double latitude, double longitude, double radiusMeters) {
        return new Circle(latitude, longitude, radiusMeters);
    }

    public static GeoShape polygon(double[][] latLngs) {
        return new Polygon(latLngs);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class Circle extends GeoShape {
        public final double latitude;
        public final double longitude;
        public final double radius;

        public Circle(double latitude, double longitude, double radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        @Override
        public boolean isValid() {
            return radius > 0 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
        }

        @Override
        protected boolean contains(double lat, double lng) {
            return distance(latitude, longitude, lat, lng) <= radius;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Circle)) {
                return false;
            }
            Circle c = (Circle) o;
            return c.latitude == latitude && c.longitude == longitude && c.radius == radius;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new double[]{latitude, longitude, radius});
        }
    }

    public static class Polygon extends GeoShape {
        private final List<double[]> points = new ArrayList<>();

        public Polygon(double[][] latLngs) {
            if (latLngs != null) {
                for (double[] p : latLngs) {
                    if (p != null && p.length >= 2) {
                        points.add(new double[]{p[0], p[1]});
                    }
                }
            }
        }

        @Override
        public boolean isValid() {
            return points.size() >= 3;
        }

        /** Ray casting on lat/lng as plane coordinates. */
        @Override
        protected boolean contains(double lat, double lng) {
            boolean inside = false;
            for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                double[] a = points.get(i), b = points.get(j);
                if ((a[0] > lat) != (b[0] > lat)
                        && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) {
                    inside = !inside;
                }
            }
            return inside;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Polygon)) {
                return false;
            }
            List<double[]> other = ((Polygon) o).points;
            if (other.size() != points.size()) {
                return false;
            }
            for (int i = 0; i < points.size(); i++) {
                if (!Arrays.equals(points.get(i), other.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            int h = 1;
            for (double[] p : points) {
                h = 31 * h + Arrays.hashCode(p);
            }
            return h;
        }
    }
}
