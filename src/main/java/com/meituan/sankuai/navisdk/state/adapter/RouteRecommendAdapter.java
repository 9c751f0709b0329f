package com.meituan.sankuai.navisdk.state.adapter;

import com.meituan.sankuai.navisdk.state.data.RouteRecommendSnapshot;

/**
 * Route recommendation state as the views follow it.
 */
public class RouteRecommendAdapter {

    public interface OnRouteRecommendChangeListener {
        void onRouteRecommendChanged(RouteRecommendSnapshot snapshot);
    }
}
