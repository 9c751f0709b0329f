package com.meituan.sankuai.navisdk.routeplan;

import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.routeplan.dataservice.RequestManager;

/**
 * Route planning: the route requests (RequestManager, registered in the call manager) are set up
 * with their server at SDK init.
 */
public class RoutePlanManager implements IRoutePlanManager {

    private final RequestManager mRequestManager;

    public RoutePlanManager(CallManager callManager) {
        mRequestManager = new RequestManager(callManager);
        callManager.register(RequestManager.class, mRequestManager);
    }

    @Override
    public void init() {
        mRequestManager.init();
    }
}
