package com.meituan.qcs.r.module.onroad;

import android.support.annotation.NonNull;

/**
 * The app's settings for the on-road pages, grouped by concern; the app provides them.
 */
public interface IOnRoadConfigService {

    /** Settings of the order status steps. */
    interface StatusConfig {
    }

    /** Settings of route planning. */
    interface RouteConfig {
    }

    /** Settings of fees and price display. */
    interface PriceConfig {
    }

    /** Settings of the order itself. */
    interface OrderConfig {
    }

    @NonNull
    StatusConfig getStatusConfig();

    @NonNull
    RouteConfig getRouteConfig();

    @NonNull
    PriceConfig getPriceConfig();

    @NonNull
    OrderConfig getOrderConfig();
}
