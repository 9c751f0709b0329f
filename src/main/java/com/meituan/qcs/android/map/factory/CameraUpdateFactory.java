package com.meituan.qcs.android.map.factory;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;

/**
 * Camera changes: to a point and zoom, or framing a box inside the map less paddings.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(final LatLng target) {
        return (c, w, h) -> new CameraPosition(target, c == null ? 16f : c.zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return (c, w, h) -> new CameraPosition(target, zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return (c, w, h) -> new CameraPosition(c == null ? null : c.target, zoom, c == null ? 0 : c.tilt, c == null ? 0 : c.bearing);
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return (c, w, h) -> position;
    }

    /**
     * Centres the box and takes the largest zoom (3..20) at which it fits inside the map less the
     * paddings (px).
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return (c, w, h) -> {
            double spanLng = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
            double spanY = Math.max(1e-9, Math.abs(mercY(bounds.northeast.latitude) - mercY(bounds.southwest.latitude)));
            int aw = Math.max(1, (w <= 0 ? 1080 : w) - left - right);
            int ah = Math.max(1, (h <= 0 ? 1920 : h) - top - bottom);
            double zx = Math.log(aw * 360.0d / (256.0d * spanLng)) / Math.log(2);
            double zy = Math.log(ah / (256.0d * spanY)) / Math.log(2);
            float zoom = (float) Math.max(3, Math.min(20, Math.min(zx, zy)));
            return new CameraPosition(bounds.getCenter(), zoom, 0, c == null ? 0 : c.bearing);
        };
    }

    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
