package com.meituan.sankuai.navisdk.location.provider;

import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationChangeListener;

/**
 * A source of fixes for the navigation: started and stopped by the location manager, it reports
 * each fix to the dispatcher it was given.
 */
public interface ILocationProvider {

    ILocationManager.LocationProviderType getType();

    void init();

    void start();

    void stop();

    void destroy();

    void setLocationEventDispatcher(LocationChangeListener locationChangeListener);

    CoordinateType getCoordinateType();

    /**
     * @return whether the provider is stopped when navigation ends (mocks always are)
     */
    default boolean isStopWhenNavigationStopped() {
        return true;
    }
}
