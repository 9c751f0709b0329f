package com.meituan.qcs.r.navigation.bean;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route as the navigation aide reports it: id, length (m), time (s) and points.
 */
public class RouteInfo {

    public String routeId;
    public int distance;
    public int time;
    public List<LatLng> points = new ArrayList<>();

    public static RouteInfo from(NaviRouteInfo route) {
        RouteInfo info = new RouteInfo();
        if (route != null) {
            info.routeId = route.getRouteId();
            info.distance = route.getDistance();
            info.time = route.getTime();
            if (route.getPoints() != null) {
                info.points.addAll(route.getPoints());
            }
        }
        return info;
    }
}
