package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.sankuai.navisdk.api.inside.model.NaviError;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

import java.util.List;

/**
 * Result of a route calculation.
 */
public interface ICalculateRouteListener {

    /**
     * @param paths the routes found, the main one first
     */
    void onCalculateRouteSuccess(List<NaviPath> paths);

    void onCalculateRouteFailure(NaviError error);
}
