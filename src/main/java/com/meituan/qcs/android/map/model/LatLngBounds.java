package com.meituan.qcs.android.map.model;

/**
 * A box on the map: south-west and north-east corners.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public boolean contains(LatLng p) {
        return p != null && p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    /** Collects points; build() gives the smallest box holding them all. */
    public static class LatLngBoundsBuilder {
        private double minLat = Double.POSITIVE_INFINITY, minLng = Double.POSITIVE_INFINITY;
        private double maxLat = Double.NEGATIVE_INFINITY, maxLng = Double.NEGATIVE_INFINITY;

        public LatLngBoundsBuilder include(LatLng p) {
            if (p != null) {
                minLat = Math.min(minLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLat = Math.max(maxLat, p.latitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            return this;
        }

        public boolean isEmpty() {
            return minLat > maxLat;
        }

        public LatLngBounds build() {
            if (isEmpty()) {
                throw new IllegalStateException("no points included");
            }
            return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        }
    }
}
