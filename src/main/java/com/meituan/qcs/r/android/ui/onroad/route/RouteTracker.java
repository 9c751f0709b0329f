package com.meituan.qcs.r.android.ui.onroad.route;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 把司机走过的轨迹画在地图上：每个有效定位加一个点。
 */
public class RouteTracker {

    private final Context context;

    @Nullable
    private final QcsMap map;

    @Nullable
    private Polyline polyline;

    private final List<LatLng> points = new ArrayList<>();

    public RouteTracker(Context context, @Nullable QcsMap map, @Nullable Polyline polyline) {
        this.context = context;
        this.map = map;
        this.polyline = polyline;
    }

    /** 从创建起就接收定位，开始时无事可做。 */
    public void start() {
    }

    public void onLocationChanged(QcsLocation location) {
        if (location == null || !location.hasValidLatLng()) {
            return;
        }
        points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        draw();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void draw() {
        if (map == null || points.size() < 2) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().addPoints(new ArrayList<>(points)).setWidth(8f).setColor(0xFF6A1B9A));
    }

    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
