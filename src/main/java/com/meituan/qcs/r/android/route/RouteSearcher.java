package com.meituan.qcs.r.android.route;

import android.content.Context;

import com.meituan.qcs.android.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 两点间的路线：没有路线规划服务时给出起点到终点的直线折线，结果在调用线程回调。
 */
public class RouteSearcher {

    public interface Callback {
        void onRouteSearched(List<LatLng> points);

        void onRouteSearchFailed(String reason);
    }

    private final Context context;

    public RouteSearcher(Context context) {
        this.context = context;
    }

    public void search(LatLng start, LatLng end, Callback callback) {
        if (callback == null) {
            return;
        }
        if (start == null || end == null) {
            callback.onRouteSearchFailed("missing start or end");
            return;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        callback.onRouteSearched(points);
    }
}
