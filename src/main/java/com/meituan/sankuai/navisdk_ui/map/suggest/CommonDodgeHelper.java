package com.meituan.sankuai.navisdk_ui.map.suggest;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen geometry of bubble placement: bubble rects at points, overlaps, margins, and whether a
 * rect crosses a route segment.
 */
public class CommonDodgeHelper {

    /**
     * @return the bubble's base rect (relative to its anchor) placed at the point
     */
    public Rect calculatePointRect(Point point, Rect bubble) {
        Rect rect = bubble == null ? new Rect() : new Rect(bubble);
        if (point != null) {
            rect.offset(point.x, point.y);
        }
        return rect;
    }

    public PointF[] getPointFArrayFromPointArray(Point[] points) {
        if (points == null) {
            return null;
        }
        PointF[] pointFs = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            pointFs[i] = points[i] == null ? null : new PointF(points[i].x, points[i].y);
        }
        return pointFs;
    }

    /**
     * @return for each index j the bounds of the segment from point j-1 to point j (index 0: the
     * first point alone); null where a point is missing
     */
    public Rect[] getBoundingRectList(Point[] points) {
        if (points == null) {
            return null;
        }
        Rect[] bounds = new Rect[points.length];
        for (int j = 0; j < points.length; j++) {
            Point p2 = points[j];
            Point p1 = j == 0 ? p2 : points[j - 1];
            if (p1 == null || p2 == null) {
                continue;
            }
            bounds[j] = new Rect(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y),
                    Math.max(p1.x, p2.x), Math.max(p1.y, p2.y));
        }
        return bounds;
    }

    /**
     * @return a copy grown by the distance on every side, or null for null
     */
    public Rect expansionRect(Rect rect, int distance) {
        if (rect == null) {
            return null;
        }
        return new Rect(rect.left - distance, rect.top - distance, rect.right + distance, rect.bottom + distance);
    }

    /**
     * @return the square reaching the distance around the point (empty for no point)
     */
    public Rect expansionPointRect(Point point, int distance) {
        if (point == null) {
            return new Rect();
        }
        return new Rect(point.x - distance, point.y - distance, point.x + distance, point.y + distance);
    }

    /**
     * @return the part (0 to 1) of the first rect's area that the second rect covers
     */
    public float getRectDodgePercent(Rect rect, Rect other) {
        if (rect == null || other == null) {
            return 0;
        }
        long area = (long) rect.width() * rect.height();
        if (area <= 0) {
            return 0;
        }
        int left = Math.max(rect.left, other.left);
        int top = Math.max(rect.top, other.top);
        int right = Math.min(rect.right, other.right);
        int bottom = Math.min(rect.bottom, other.bottom);
        if (right <= left || bottom <= top) {
            return 0;
        }
        return (float) ((long) (right - left) * (bottom - top)) / area;
    }

    /**
     * @return the rect's corners clockwise from the top left
     */
    public List<Point> getRectPoints(Rect rect) {
        List<Point> points = new ArrayList<>();
        if (rect == null) {
            return points;
        }
        points.add(new Point(rect.left, rect.top));
        points.add(new Point(rect.right, rect.top));
        points.add(new Point(rect.right, rect.bottom));
        points.add(new Point(rect.left, rect.bottom));
        return points;
    }

    /**
     * @return whether the segment p1-p2 (whose bounds are given) touches the rect
     */
    public boolean isRectDodge(PointF p1, PointF p2, Rect segmentBound, Rect rect, List<Point> rectPoints) {
        if (p1 == null || p2 == null || rect == null) {
            return false;
        }
        if (segmentBound != null && !Rect.intersects(expansionRect(segmentBound, 1), rect)) {
            return false;
        }
        if (contains(rect, p1) || contains(rect, p2)) {
            return true;
        }
        List<Point> corners = rectPoints != null && rectPoints.size() == 4 ? rectPoints : getRectPoints(rect);
        for (int i = 0; i < corners.size(); i++) {
            Point a = corners.get(i);
            Point b = corners.get((i + 1) % corners.size());
            if (segmentsIntersect(p1.x, p1.y, p2.x, p2.y, a.x, a.y, b.x, b.y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(Rect rect, PointF p) {
        return p.x >= rect.left && p.x <= rect.right && p.y >= rect.top && p.y <= rect.bottom;
    }

    private static double cross(double ax, double ay, double bx, double by, double cx, double cy) {
        return (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
    }

    private static boolean segmentsIntersect(double x1, double y1, double x2, double y2,
                                             double x3, double y3, double x4, double y4) {
        double d1 = cross(x3, y3, x4, y4, x1, y1);
        double d2 = cross(x3, y3, x4, y4, x2, y2);
        double d3 = cross(x1, y1, x2, y2, x3, y3);
        double d4 = cross(x1, y1, x2, y2, x4, y4);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        return (d1 == 0 && onSegment(x3, y3, x4, y4, x1, y1)) || (d2 == 0 && onSegment(x3, y3, x4, y4, x2, y2))
                || (d3 == 0 && onSegment(x1, y1, x2, y2, x3, y3)) || (d4 == 0 && onSegment(x1, y1, x2, y2, x4, y4));
    }

    private static boolean onSegment(double ax, double ay, double bx, double by, double px, double py) {
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }

    /**
     * @return every level-th point of the route (its last point always kept), from the cache when
     * the same route was sampled at that level before
     */
    public LatLng[] filterMainPathPoints(NaviPath naviPath, Projection projection, int level, SuggestBubbleCache cache) {
        if (naviPath == null || naviPath.points == null) {
            return new LatLng[0];
        }
        int step = Math.max(1, level);
        String key = naviPath.pathID + "_" + naviPath.points.length + "_" + step;
        LatLng[] cached = cache == null ? null : cache.get(key);
        if (cached != null) {
            return cached;
        }
        List<LatLng> sampled = new ArrayList<>();
        NaviPoint[] points = naviPath.points;
        for (int i = 0; i < points.length; i++) {
            if ((i % step == 0 || i == points.length - 1) && points[i] != null) {
                sampled.add(new LatLng(points[i].getLat(), points[i].getLng()));
            }
        }
        LatLng[] result = sampled.toArray(new LatLng[0]);
        if (cache != null) {
            cache.put(key, result);
        }
        return result;
    }

    /**
     * @return how many route points to step over when sampling at the zoom level: every point
     * close in, fewer the further out
     */
    public int getCalcLevel(float zoomLevel) {
        if (zoomLevel >= 17) {
            return 1;
        }
        if (zoomLevel >= 15) {
            return 2;
        }
        if (zoomLevel >= 13) {
            return 4;
        }
        return 8;
    }
}
