package com.meituan.qcs.android.navi.base.callback;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.List;

/**
 * Result of a route plan between two points: the routes found (best first), an error, or no
 * route at all.
 */
public interface NaviRouteCallback {

    void onRoutesReceived(List<NaviRouteInfo> routes);

    void onRouteError(NaviError error);

    void onRouteEmpty();
}
