package com.meituan.sankuai.navisdk.location.utils;

import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.tbt.model.Point;
import com.meituan.sankuai.navisdk.utils.LineString;

import java.util.List;

/**
 * Great-circle measurements on points and polylines: distance, length, bearing and the point a
 * given distance along a line. Units are "kilometers" or "meters" (default kilometers).
 */
public class TurfMeasurement {
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private TurfMeasurement() {
    }

    private static double factor(String units) {
        return "meters".equals(units) || "metres".equals(units) ? 1.0 : 1000.0;
    }

    private static double radians(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distance(Point from, Point to, String units) {
        return radians(from.longitude(), from.latitude(), to.longitude(), to.latitude()) * EARTH_RADIUS_METERS / factor(units);
    }

    /**
     * @return kilometres between the two points
     */
    public static double distance(NaviPoint from, NaviPoint to) {
        return radians(from.getLng(), from.getLat(), to.getLng(), to.getLat()) * EARTH_RADIUS_METERS / 1000.0;
    }

    public static double length(LineString lineString, String units) {
        List<Point> points = lineString.coordinates();
        double total = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            total += distance(points.get(i), points.get(i + 1), units);
        }
        return total;
    }

    private static double bearing(double lng1, double lat1, double lng2, double lat2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        return Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * @return degrees from north, -180..180
     */
    public static double bearing(Point from, Point to) {
        return bearing(from.longitude(), from.latitude(), to.longitude(), to.latitude());
    }

    public static double bearing(NaviPoint from, NaviPoint to) {
        return bearing(from.getLng(), from.getLat(), to.getLng(), to.getLat());
    }

    /**
     * @return {longitude, latitude} at the distance (units) and bearing (degrees) from the origin
     */
    private static double[] destination(double lng, double lat, double distance, double bearing, String units) {
        double angular = distance * factor(units) / EARTH_RADIUS_METERS;
        double phi1 = Math.toRadians(lat);
        double lambda1 = Math.toRadians(lng);
        double theta = Math.toRadians(bearing);
        double phi2 = Math.asin(Math.sin(phi1) * Math.cos(angular) + Math.cos(phi1) * Math.sin(angular) * Math.cos(theta));
        double lambda2 = lambda1 + Math.atan2(Math.sin(theta) * Math.sin(angular) * Math.cos(phi1),
                Math.cos(angular) - Math.sin(phi1) * Math.sin(phi2));
        return new double[]{Math.toDegrees(lambda2), Math.toDegrees(phi2)};
    }

    /**
     * @return the point the distance along the line; the last point when the line is shorter
     */
    public static Point along(LineString line, double distance, String units) {
        List<Point> points = line.coordinates();
        if (points.isEmpty()) {
            return null;
        }
        double travelled = 0;
        for (int i = 0; i < points.size(); i++) {
            if (distance >= travelled && i == points.size() - 1) {
                break;
            }
            if (travelled >= distance) {
                double overshot = distance - travelled;
                if (overshot == 0) {
                    return points.get(i);
                }
                Point prev = points.get(i - 1);
                double direction = bearing(points.get(i), prev) - 180;
                double[] p = destination(points.get(i).longitude(), points.get(i).latitude(), overshot, direction, units);
                return Point.fromLngLat(p[0], p[1]);
            }
            travelled += distance(points.get(i), points.get(i + 1), units);
        }
        return points.get(points.size() - 1);
    }

    /**
     * The point the distance along the shape points; the last one when the shape is shorter.
     */
    public static NaviPoint alongNaviPoint(List<NaviPoint> points, double distance, String units) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        double travelled = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            NaviPoint a = points.get(i);
            NaviPoint b = points.get(i + 1);
            double segment = radians(a.getLng(), a.getLat(), b.getLng(), b.getLat()) * EARTH_RADIUS_METERS / factor(units);
            if (travelled + segment >= distance) {
                double[] p = destination(a.getLng(), a.getLat(), distance - travelled, bearing(a, b), units);
                return new NaviPoint(p[1], p[0]);
            }
            travelled += segment;
        }
        return points.get(points.size() - 1);
    }
}
