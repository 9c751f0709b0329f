package com.meituan.qcs.r.android.ui.newonroad.route;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

/**
 * 导航结束后的最后一段指引：在地图上画一条从司机当前位置到目标点的直线，随定位更新。
 * start 之前只记录位置，不画线；起点或目标点未知时也不画。
 */
public class RouteGuide {

    private static final float LINE_WIDTH = 6f;

    private final TencentMap map;
    @Nullable
    private LatLng target;
    @Nullable
    private LatLng current;
    @Nullable
    private Polyline line;
    private boolean started;

    public RouteGuide(TencentMap map, @Nullable LatLng target) {
        this.map = map;
        this.target = target;
    }

    public void start() {
        started = true;
        draw();
    }

    public void setTarget(@Nullable LatLng target) {
        this.target = target;
    }

    public void setCurrent(@Nullable LatLng current) {
        this.current = current;
    }

    public void updateLocation(@Nullable QcsLocation location) {
        if (location != null && location.isValid()) {
            current = new LatLng(location.getLatitude(), location.getLongitude());
        }
        if (started) {
            draw();
        }
    }

    public void draw() {
        remove();
        if (map == null || current == null || target == null) {
            return;
        }
        line = map.addPolyline(new PolylineOptions().add(current).add(target).width(LINE_WIDTH));
    }

    public void remove() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public void destroy() {
        started = false;
        remove();
    }
}
