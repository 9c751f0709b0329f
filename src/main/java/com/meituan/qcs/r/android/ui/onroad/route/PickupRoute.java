package com.meituan.qcs.r.android.ui.onroad.route;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.r.android.model.order.PassengerLocation;

/**
 * 接驾阶段司机与乘客之间的连线；带轨迹时一并画出司机走过的路。
 */
public class PickupRoute {

    private final Context context;

    @Nullable
    private final QcsMap map;

    @Nullable
    private Polyline polyline;

    @Nullable
    public RouteTracker routeTracker;

    private QcsLocation driver;

    private PassengerLocation passenger;

    public PickupRoute(Context context, @Nullable QcsMap map, @Nullable Polyline polyline, @Nullable RouteTracker routeTracker) {
        this.context = context;
        this.map = map;
        this.polyline = polyline;
        this.routeTracker = routeTracker;
    }

    /** 更新位置；为 null 的一方保持不变。 */
    public void setLocationData(LocationData data) {
        if (data.driver != null && data.driver.hasValidLatLng()) {
            driver = data.driver;
            if (routeTracker != null) {
                routeTracker.onLocationChanged(data.driver);
            }
        }
        if (data.passenger != null && data.passenger.isValid()) {
            passenger = data.passenger;
        }
    }

    public void draw() {
        if (routeTracker != null) {
            routeTracker.draw();
        }
        if (map == null || driver == null || passenger == null) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().add(new LatLng(driver.getLatitude(), driver.getLongitude()))
                .add(passenger.getLatLng()).setWidth(8f).setColor(0xFF1565C0));
    }

    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (routeTracker != null) {
            routeTracker.remove();
        }
    }

    /**
     * 一次位置更新：司机、乘客，其一可为 null。
     */
    public static class LocationData {
        public final QcsLocation driver;
        public final PassengerLocation passenger;

        public LocationData(@Nullable QcsLocation driver, @Nullable PassengerLocation passenger) {
            this.driver = driver;
            this.passenger = passenger;
        }
    }
}
