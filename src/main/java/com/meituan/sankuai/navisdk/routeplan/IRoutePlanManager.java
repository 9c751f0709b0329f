package com.meituan.sankuai.navisdk.routeplan;

/**
 * Route planning: set up once at SDK init.
 */
public interface IRoutePlanManager {
    void init();
}
