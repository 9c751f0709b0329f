package com.meituan.qcs.r.android.ui.newonroad.map;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.ui.newonroad.route.RouteGuide;
import com.meituan.qcs.r.android.ui.newonroad.route.RouteOverlay;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * 等待乘客时的地图：到达点标记，以及司机与乘客上报位置之间的指引线；update 记下新位置，refresh 重画。
 */
public class NavPresenter {

    /**
     * 一次位置更新，任一方可为 null（不变）。
     */
    public static class LocationUpdate extends RouteOverlay.LocationPair {
        public LocationUpdate(@Nullable QcsLocation driver, @Nullable PassengerLocation passenger) {
            super(driver, passenger);
        }
    }

    private final PassengerArriveOverlay arriveOverlay;
    private final RouteOverlay routeOverlay;

    public NavPresenter(TencentMap map, @Nullable RouteGuide guide, PassengerArriveOverlay arriveOverlay) {
        this.arriveOverlay = arriveOverlay;
        this.routeOverlay = new RouteOverlay(map, null, guide != null ? guide : new RouteGuide(map, null));
    }

    public void update(LocationUpdate update) {
        routeOverlay.setLocations(update);
    }

    public void refresh() {
        if (arriveOverlay != null) {
            arriveOverlay.add();
        }
        routeOverlay.draw();
    }

    public void release() {
        if (arriveOverlay != null) {
            arriveOverlay.remove();
        }
        routeOverlay.destroy();
    }
}
