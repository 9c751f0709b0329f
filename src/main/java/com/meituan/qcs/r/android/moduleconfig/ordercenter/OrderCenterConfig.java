package com.meituan.qcs.r.android.moduleconfig.ordercenter;

import android.location.Location;

import com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation;

/**
 * Converts the app's positions for the order module.
 */
public final class OrderCenterConfig {

    private OrderCenterConfig() {
    }

    /** The order-module form of a position; null for none. */
    public static OrderLocation toOrderLocation(Location location) {
        if (location == null) {
            return null;
        }
        return new OrderLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getTime(), location.getProvider());
    }
}
