/* Stand-in for the map SDK's LatLngBounds: the south-west and north-east corners of a box. */
package com.sankuai.meituan.mapsdk.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng p) {
        return p != null && p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double minLat = Double.POSITIVE_INFINITY, minLng = Double.POSITIVE_INFINITY;
        private double maxLat = Double.NEGATIVE_INFINITY, maxLng = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng p) {
            if (p != null) {
                minLat = Math.min(minLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLat = Math.max(maxLat, p.latitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (minLat > maxLat) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        }
    }
}
