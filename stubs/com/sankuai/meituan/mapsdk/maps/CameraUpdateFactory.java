/* Stand-in for the map SDK's CameraUpdateFactory. */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, c == null ? 16f : c.zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c == null ? null : c.target, zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the view less the paddings. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                double spanLng = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
                double y1 = mercY(bounds.southwest.latitude), y2 = mercY(bounds.northeast.latitude);
                double spanY = Math.max(1e-9, Math.abs(y1 - y2));
                int aw = Math.max(1, (w <= 0 ? 1080 : w) - left - right);
                int ah = Math.max(1, (h <= 0 ? 1920 : h) - top - bottom);
                double zx = Math.log(aw * 360.0d / (256.0d * spanLng)) / Math.log(2);
                double zy = Math.log(ah / (256.0d * spanY)) / Math.log(2);
                float zoom = (float) Math.max(3, Math.min(20, Math.min(zx, zy)));
                return new CameraPosition(bounds.getCenter(), zoom, 0, c == null ? 0 : c.bearing);
            }
        };
    }

    /** Moves the camera by these screen pixels (right and down are positive). */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                double world = 256.0d * Math.pow(2, c.zoom);
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (mercY(c.target.latitude) + y / world)))));
                return new CameraPosition(new LatLng(lat, c.target.longitude + x * 360.0d / world), c.zoom, c.tilt, c.bearing);
            }
        };
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
