package com.meituan.qcs.r.navigation.core;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.navigation.bean.RouteInfo;

/**
 * The short form of a navigation listener, for callers that only want each route search's
 * outcome: the route on success, null on failure.
 */
public interface NaviCallback {

    void onRouteResult(boolean success, @Nullable RouteInfo routeInfo);
}
