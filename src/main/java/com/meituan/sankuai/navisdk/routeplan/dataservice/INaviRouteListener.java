package com.meituan.sankuai.navisdk.routeplan.dataservice;

import com.meituan.sankuai.navisdk.api.inside.model.NaviError;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.tbt.model.response.NaviRouteResponse;
import com.sankuai.meituan.retrofit2.Response;

/**
 * Answers of the route server for one request (server type 1 route, 2 rlink, 3 traffic).
 */
public interface INaviRouteListener {

    void onNaviRouteSuccess(int serverType, Response<NaviRouteResponse> response, NaviRouteOptions options);

    /**
     * @param httpCode the HTTP status, -1 when the request did not get an answer
     */
    void onNaviRouteError(int serverType, NaviError error, NaviRouteOptions options, int httpCode);
}
