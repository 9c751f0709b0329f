package com.meituan.qcs.r.andorid.order.datasource;

import com.meituan.qcs.r.andorid.order.datasource.bean.OrderLocation;

/**
 * The order data source: order requests carry the driver's position, which the app supplies
 * through the location provider.
 */
public final class OrderDataSource {

    /** Gives the driver's current position, or null when unknown. */
    public interface LocationProvider {
        OrderLocation getLocation();
    }

    private static final OrderDataSource INSTANCE = new OrderDataSource();

    private volatile LocationProvider locationProvider;

    public static OrderDataSource getInstance() {
        return INSTANCE;
    }

    public void setLocationProvider(LocationProvider provider) {
        this.locationProvider = provider;
    }

    public OrderLocation getLocation() {
        LocationProvider provider = locationProvider;
        return provider == null ? null : provider.getLocation();
    }
}
