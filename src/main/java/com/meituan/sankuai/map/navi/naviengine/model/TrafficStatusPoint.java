/*
 * Holds one traffic-status sample on a navigation route: a point type, an index into a coordinate
 * sequence, a position and a status code. These are plain mutable fields with getters and setters.
 * They are filled either through the four-argument constructor or one by one after the no-argument
 * constructor, and nothing here checks ranges or nulls.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TrafficStatusPoint {
    /**
     * Robust hot-patch hook; while it is null or no patch claims a method, the code below runs as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int naviPointType;
    private int coordIndex;
    private NaviLatLng point;
    private int status;

    public TrafficStatusPoint() {

    }

    public TrafficStatusPoint(int naviPointType, int coordIndex, NaviLatLng point, int status) {
        Object[] objArr = {Integer.valueOf(naviPointType), Integer.valueOf(coordIndex), point, Integer.valueOf(status)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch proxy reports a patch for this constructor, the patch runs and the return
        // skips all four assignments, so the fields stay at 0/null unless the patch sets them.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a12636e77b3e53408d76d35acdeba823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a12636e77b3e53408d76d35acdeba823");
            return;
        }
        this.naviPointType = naviPointType;
        this.coordIndex = coordIndex;
        this.point = point;
        this.status = status;
    }

    public int getNaviPointType() {
        return this.naviPointType;
    }

    public void setNaviPointType(int naviPointType) {
        this.naviPointType = naviPointType;
    }

    public int getCoordIndex() {
        return this.coordIndex;
    }

    public void setCoordIndex(int coordIndex) {
        this.coordIndex = coordIndex;
    }

    public NaviLatLng getPoint() {
        return this.point;
    }

    public void setPoint(NaviLatLng point) {
        this.point = point;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
