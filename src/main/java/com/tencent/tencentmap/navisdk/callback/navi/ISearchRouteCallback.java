package com.tencent.tencentmap.navisdk.callback.navi;

import com.tencent.tencentmap.navisdk.data.NaviRoute;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

import java.util.ArrayList;

/**
 * Result of a route search: the routes found, or an error.
 */
public interface ISearchRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<NaviRoute> routes, RouteSearchError error);
}
