package com.meituan.qcs.android.navi;

import com.tencent.tencentmap.navisdk.data.NaviRoute;

import java.util.ArrayList;

/**
 * 路线搜索得到多条路线后，由调用方从中选一条开始导航。
 */
public interface RouteSelector {

    /**
     * 选定路线后回调给导航器。
     */
    interface Callback {
        void select(NaviRoute route);
    }

    void onRoutesFound(ArrayList<NaviRoute> naviRoutes, Callback callback);
}
