package com.meituan.qcs.r.android.ui.neworder;

import android.content.Context;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.route.RouteSearcher;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 新订单地图上的路线：查询起点到终点的路线，画成折线，并把路线上的点交给调用方（用于调整镜头）。
 */
public class RouteOverlay implements RouteSearcher.Callback {

    public interface OnRouteDrawnListener {
        void onRouteDrawn(List<LatLng> points);
    }

    private final Context context;
    private final TencentMap map;
    private OnRouteDrawnListener listener;

    public RouteOverlay(Context context, TencentMap map) {
        this.context = context;
        this.map = map;
    }

    public void drawRoute(LatLng start, LatLng end, OnRouteDrawnListener listener) {
        this.listener = listener;
        new RouteSearcher(context).search(toQcs(start), toQcs(end), this);
    }

    @Override
    public void onRouteSearched(List<com.meituan.qcs.android.map.model.LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        List<LatLng> route = new ArrayList<>(points.size());
        PolylineOptions options = new PolylineOptions();
        for (com.meituan.qcs.android.map.model.LatLng point : points) {
            LatLng latLng = new LatLng(point.latitude, point.longitude);
            route.add(latLng);
            options.add(latLng);
        }
        if (map != null) {
            map.addPolyline(options.width(context.getResources().getDimension(R.dimen.new_order_route_width)));
        }
        if (listener != null) {
            listener.onRouteDrawn(route);
        }
    }

    @Override
    public void onRouteSearchFailed(String reason) {
    }

    private static com.meituan.qcs.android.map.model.LatLng toQcs(LatLng latLng) {
        return latLng == null ? null : new com.meituan.qcs.android.map.model.LatLng(latLng.latitude, latLng.longitude);
    }
}
