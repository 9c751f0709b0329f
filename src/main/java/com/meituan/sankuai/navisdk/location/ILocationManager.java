package com.meituan.sankuai.navisdk.location;

/**
 * The SDK's location source: picks a provider (the device's locate engine, or a mock that drives
 * along the current route) and hands its fixes to the navigation.
 */
public interface ILocationManager {

    /**
     * Which provider gives the fixes.
     */
    enum LocationProviderType {
        /** the device's locate engine */
        MT,
        /** a simulated drive along the current route */
        MOCK
    }

    void init();

    /**
     * @return the type of the provider whose fixes the navigation uses now
     */
    LocationProviderType getCurrentProviderType();
}
