package com.meituan.sankuai.navisdk.location;

import com.meituan.android.common.locate.MtLocation;

/**
 * Receives the fixes a location provider produces, with the provider and coordinate system.
 */
public interface LocationChangeListener {
    void onLocationChanged(ILocationManager.LocationProviderType type, MtLocation location, CoordinateType coordinateType);
}
