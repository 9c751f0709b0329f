/*
 * Wraps the result of one route plan in two parts: a BasicInfo carrying the request id, and a
 * DriverRouteInfo carrying the route extend status. Both stay null until their setters run, and
 * NaviPath keeps one of these results in routePlanResult.
 */
package com.meituan.sankuai.navisdk.tbt.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NaviRoutePlanResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BasicInfo mBasicInfo;
    private DriverRouteInfo mDriverRouteInfo;

    @Keep
    public static class BasicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mRequestId;

        public String getRequestId() {
            return this.mRequestId;
        }

        public void setRequestId(String requestId) {
            this.mRequestId = requestId;
        }
    }

    public BasicInfo getBasicInfo() {
        return this.mBasicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.mBasicInfo = basicInfo;
    }

    public DriverRouteInfo getDriverRouteInfo() {
        return this.mDriverRouteInfo;
    }

    public void setDriverRouteInfo(DriverRouteInfo driverRouteInfo) {
        this.mDriverRouteInfo = driverRouteInfo;
    }
}
