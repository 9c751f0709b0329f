/* Stand-in for the map SDK's Projection: Web-Mercator conversion between map and screen for a camera and view size. */
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Point;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    public Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0d) / 360.0d * 256.0d * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256.0d * scale;
    }

    public Point toScreenLocation(LatLng p) {
        return toScreenLocation(p, camera);
    }

    private Point toScreenLocation(LatLng p, CameraPosition cam) {
        if (p == null) {
            return null;
        }
        LatLng c = cam == null || cam.target == null ? new LatLng(0, 0) : cam.target;
        double scale = Math.pow(2, cam == null ? 0 : cam.zoom);
        double x = worldX(p.longitude, scale) - worldX(c.longitude, scale) + width / 2.0d;
        double y = worldY(p.latitude, scale) - worldY(c.latitude, scale) + height / 2.0d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public Point[] toScreenLocationByCameraPosition(LatLng[] ps, CameraPosition cam) {
        if (ps == null) {
            return null;
        }
        Point[] out = new Point[ps.length];
        for (int i = 0; i < ps.length; i++) {
            out[i] = toScreenLocation(ps[i], cam);
        }
        return out;
    }
}
