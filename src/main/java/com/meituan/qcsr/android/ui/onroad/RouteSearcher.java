package com.meituan.qcsr.android.ui.onroad;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans the route from a start point to the destination on the map and hands the route's points
 * to the callback, which fits the map to them. Without a route-planning service the route is the
 * straight line between the two points.
 */
public class RouteSearcher {

    /** Receives the points of the planned route. */
    public interface RouteCallback {
        void onRoute(List<LatLng> points);
    }

    private final Context context;
    private final LatLonPoint destination;
    private final AMap map;

    public RouteSearcher(Context context, LatLonPoint destination, AMap map) {
        this.context = context;
        this.destination = destination;
        this.map = map;
    }

    public void searchRoute(LatLonPoint start, RouteCallback callback) {
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(start.getLatitude(), start.getLongitude()));
        points.add(new LatLng(destination.getLatitude(), destination.getLongitude()));
        callback.onRoute(points);
    }
}
