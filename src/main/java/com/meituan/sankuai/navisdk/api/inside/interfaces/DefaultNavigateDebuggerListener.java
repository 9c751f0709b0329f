package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A debugger listener that ignores everything; override what you need.
 */
public class DefaultNavigateDebuggerListener implements INavigateDebuggerListener {

    @Override
    public void onCurrentLocationChanged(ILocationManager.LocationProviderType locationProviderType, MtLocation mtLocation) {
    }

    @Override
    public void onDrawLoc(LocType locType, int indexOfLocate, LatLng latLng, boolean isLocate) {
    }

    @Override
    public void onFlagChanged(int requestCode, boolean access) {
    }
}
