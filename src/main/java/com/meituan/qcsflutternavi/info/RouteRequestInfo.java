/*
 * Mutable holder for one route-calculation request: start and end points, car, scene, ferry and
 * green-car flags, waypoints with their markers and removal strategy, initial route and session
 * ids, returned routes and extra parameters. The constructor sets the non-zero defaults,
 * hasValidEndpoints checks both endpoints, and toString gives a one-line dump for logs. All fields
 * are public, and nothing here copies the lists or map it holds.
 */
package com.meituan.qcsflutternavi.info;

import com.meituan.qcs.android.navi.base.entry.CarEntry;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.RouteEntry;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

import java.util.List;
import java.util.Map;

public class RouteRequestInfo {
    public int routeStrategyType;
    public PoiLatLng startPoint;
    public PoiLatLng endPoint;
    public CarEntry car;
    public NaviScene pickSendType; // 接送单类型
    public boolean isFilterFerry;
    public boolean isGreenCar;
    public boolean isChooseRoute; // 是否选线
    public boolean enabled; // 默认开启
    public List<PoiLatLng> wayPoints; //途经点
    public int waypointRemovedStrategy;
    public List<BitmapDescriptor> wayPointsMakers;

    public String initialRouteId;
    public String initialNaviSessionId;

    public List<RouteEntry> routes; //所有路线
    public Map<String, Object> extras; //额外拓展的算路参数

    public static ChangeQuickRedirect quickRedirect;

    /**
     * If a patch handles construction, the defaults below are skipped and fields keep Java's zero
     * values, so enabled is then false and pickSendType is null.
     */
    public RouteRequestInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4522ac322b95dc878762461c83ad5d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4522ac322b95dc878762461c83ad5d41");
            return;
        }
        routeStrategyType = 0;
        pickSendType = NaviScene.NONE;
        enabled = true;
    }

    /**
     * Null checks come first and && short-circuits, so isValid is never called on a missing point.
     * With startPoint set and endPoint null, the result is false without calling either isValid.
     */
    public boolean hasValidEndpoints() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e36ac0578988fd7a656a9944b4c8a2f2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e36ac0578988fd7a656a9944b4c8a2f2");
        }
        return startPoint != null && endPoint != null && startPoint.isValid() && endPoint.isValid();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9e093bdf175c899c9a522a3fcd42a331", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9e093bdf175c899c9a522a3fcd42a331");
        }
        // Null members print as "null", and the lists and the map use their own toString. routes
        // and enabled are left out of the output.
        return "routeStrategyType: " + routeStrategyType
                + ", startPoint: " + (startPoint == null ? null : startPoint.toString())
                + ", endPoint: " + (endPoint == null ? null : endPoint.toString())
                + ", car: " + (car == null ? null : car.toString())
                + ", pickSendType: " + (pickSendType == null ? null : pickSendType.toString())
                + ", isFilterFerry: " + isFilterFerry
                + ", isGreenCar: " + isGreenCar
                + ", isChooseRoute: " + isChooseRoute
                + ",wayPoints : " + wayPoints
                + ",waypointRemovedStrategy : " + waypointRemovedStrategy
                + ",wayPointsMakers : " + wayPointsMakers
                + ",initialRouteID : " + initialRouteId
                + ",initialNaviSessionID : " + initialNaviSessionId
                + ",extras : " + extras;
    }
}
