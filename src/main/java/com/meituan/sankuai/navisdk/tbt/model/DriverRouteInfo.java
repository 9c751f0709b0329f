/*
 * Plain holder for one int route extend status, reached from a route plan result through
 * NaviRoutePlanResult.getDriverRouteInfo; it reads 0 until set.
 */
package com.meituan.sankuai.navisdk.tbt.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DriverRouteInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mRouteExtendStatus;

    public int getRouteExtendStatus() {
        return mRouteExtendStatus;
    }

    public void setRouteExtendStatus(int routeExtendStatus) {
        this.mRouteExtendStatus = routeExtendStatus;
    }
}
