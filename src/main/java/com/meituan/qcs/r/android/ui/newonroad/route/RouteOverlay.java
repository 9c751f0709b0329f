package com.meituan.qcs.r.android.ui.newonroad.route;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 接驾最后一段：乘客上报的位置与司机位置之间的指引线（{@link RouteGuide}）。
 * 每次 setLocations 只更新给出的一方，draw 按已知的两方重画。
 */
public class RouteOverlay {

    /**
     * 一次位置更新：司机与乘客的位置，任一方可为 null（不变）。
     */
    public static class LocationPair {
        @Nullable
        public final QcsLocation driver;
        @Nullable
        public final PassengerLocation passenger;

        public LocationPair(@Nullable QcsLocation driver, @Nullable PassengerLocation passenger) {
            this.driver = driver;
            this.passenger = passenger;
        }
    }

    private final TencentMap map;
    private final RouteGuide guide;

    public RouteOverlay(TencentMap map, @Nullable LocationPair locations, RouteGuide guide) {
        this.map = map;
        this.guide = guide;
        if (locations != null) {
            setLocations(locations);
        }
    }

    public void setLocations(LocationPair locations) {
        if (locations == null || guide == null) {
            return;
        }
        if (locations.driver != null && locations.driver.isValid()) {
            guide.setCurrent(new LatLng(locations.driver.getLatitude(), locations.driver.getLongitude()));
        }
        if (locations.passenger != null && locations.passenger.isValid()) {
            guide.setTarget(new LatLng(locations.passenger.latitude, locations.passenger.longitude));
        }
    }

    public void draw() {
        if (guide != null) {
            guide.draw();
        }
    }

    public void destroy() {
        if (guide != null) {
            guide.destroy();
        }
    }
}
