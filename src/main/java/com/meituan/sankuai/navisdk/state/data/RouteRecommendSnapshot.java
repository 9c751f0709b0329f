package com.meituan.sankuai.navisdk.state.data;

/**
 * Whether a better route is being recommended to the driver at one moment.
 */
public class RouteRecommendSnapshot {
    private final boolean recommending;

    public RouteRecommendSnapshot(boolean recommending) {
        this.recommending = recommending;
    }
}
