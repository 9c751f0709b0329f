package com.meituan.sankuai.navisdk.utils;

import com.meituan.sankuai.navisdk.tbt.model.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A polyline of points, in order.
 */
public class LineString {
    private final List<Point> coordinates;

    private LineString(List<Point> coordinates) {
        this.coordinates = coordinates;
    }

    public static LineString fromLngLats(List<Point> points) {
        List<Point> copy = new ArrayList<>();
        if (points != null) {
            for (Point point : points) {
                if (point != null) {
                    copy.add(point);
                }
            }
        }
        return new LineString(Collections.unmodifiableList(copy));
    }

    public List<Point> coordinates() {
        return coordinates;
    }
}
