package com.meituan.sankuai.navisdk.tbt.model.constant;

/**
 * What the route is for: driving, riding (bicycle or e-bike) or walking. The engine knows the
 * modes by index (getIndex / getFromIndex).
 */
public enum NaviRouteMode {
    DRIVING_ROUTE(0, "driving"),
    RIDE_ROUTE(1, "riding"),
    RIDE_E_BIKE_ROUTE(2, "e_bike"),
    WALK_ROUTE(3, "walking"),
    // Driving with a route preference; the engine plans them as driving.
    DRIVING(0, "driving"),
    DRIVING_WITH_TRAFFIC(0, "driving"),
    DRIVING_WITHOUT_HIGHWAY(0, "driving");

    public static final NaviRouteMode Driving = DRIVING_ROUTE;
    public static final NaviRouteMode Riding = RIDE_ROUTE;
    public static final NaviRouteMode Walking = WALK_ROUTE;

    private final int index;
    private final String text;

    NaviRouteMode(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public static int getIndex(NaviRouteMode mode) {
        return mode == null ? DRIVING_ROUTE.index : mode.index;
    }

    /** Driving for an unknown index. */
    public static NaviRouteMode getFromIndex(int index) {
        for (NaviRouteMode m : values()) {
            if (m.index == index) {
                return m;
            }
        }
        return DRIVING_ROUTE;
    }

    public static String getText(NaviRouteMode mode) {
        return mode == null ? DRIVING_ROUTE.text : mode.text;
    }
}
