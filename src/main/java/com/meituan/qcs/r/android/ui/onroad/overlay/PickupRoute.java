package com.meituan.qcs.r.android.ui.onroad.overlay;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.r.android.model.order.PassengerLocation;

/**
 * 等待阶段的接驾连线：从到达点（或司机位置）连到乘客的位置。
 */
public class PickupRoute {

    private final Context context;

    @Nullable
    private final QcsMap map;

    @Nullable
    private Polyline polyline;

    @Nullable
    private final ArrivalMarker arrivalMarker;

    private LatLng driver;

    private LatLng passenger;

    public PickupRoute(Context context, @Nullable QcsMap map, @Nullable Polyline polyline, @Nullable ArrivalMarker arrivalMarker) {
        this.context = context;
        this.map = map;
        this.polyline = polyline;
        this.arrivalMarker = arrivalMarker;
        if (arrivalMarker != null) {
            driver = arrivalMarker.getPosition();
        }
    }

    /** 更新司机与乘客的位置；为 null 的一方保持不变。 */
    public void update(Locations locations) {
        if (locations.driver != null && locations.driver.hasValidLatLng()) {
            driver = new LatLng(locations.driver.getLatitude(), locations.driver.getLongitude());
        }
        if (locations.passenger != null && locations.passenger.isValid()) {
            passenger = locations.passenger.getLatLng();
        }
    }

    /** 画出到达点与连线。 */
    public void show() {
        if (arrivalMarker != null) {
            arrivalMarker.show();
        }
        if (map == null || driver == null || passenger == null) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().add(driver).add(passenger).setWidth(8f).setColor(0xFF1565C0));
    }

    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (arrivalMarker != null) {
            arrivalMarker.remove();
        }
    }

    /**
     * 一次位置更新：司机、乘客，其一可为 null。
     */
    public static class Locations {
        public final QcsLocation driver;
        public final PassengerLocation passenger;

        public Locations(@Nullable QcsLocation driver, @Nullable PassengerLocation passenger) {
            this.driver = driver;
            this.passenger = passenger;
        }
    }
}
