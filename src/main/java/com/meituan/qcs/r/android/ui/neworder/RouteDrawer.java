package com.meituan.qcs.r.android.ui.neworder;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.route.RouteSearcher;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 在地图上画出订单路线（起点到终点），画好后把路线的点交给 {@link #listener}（用于调整视野）。
 */
public class RouteDrawer implements RouteSearcher.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnRouteSearchedListener {
        void onRouteSearched(List<LatLng> points);
    }

    public final Context context;
    private final QcsMap map;
    public LatLng start;
    public LatLng end;
    public OnRouteSearchedListener listener;

    public RouteDrawer(Context context, QcsMap map) {
        this.context = context;
        this.map = map;
    }

    @Override
    public void onRouteSearched(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        if (map != null) {
            map.addPolyline(new PolylineOptions().addPoints(points)
                    .setWidth(context.getResources().getDimension(R.dimen.new_order_route_width))
                    .setColor(ContextCompat.getColor(context, R.color.new_order_route)));
        }
        if (listener != null) {
            listener.onRouteSearched(points);
        }
    }

    @Override
    public void onRouteSearchFailed(String reason) {
        // 没有路线时只显示起终点
    }
}
