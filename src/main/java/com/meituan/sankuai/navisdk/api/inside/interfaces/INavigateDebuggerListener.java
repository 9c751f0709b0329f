package com.meituan.sankuai.navisdk.api.inside.interfaces;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Told by the navigation debugger of each fix, each debug location drawn and each debug flag
 * change.
 */
public interface INavigateDebuggerListener {

    /**
     * Kind of a debug location mark.
     */
    enum LocType {
        /** a raw fix */
        GPS,
        /** a fix matched onto the route */
        MATCHED,
        /** a dead-reckoned position */
        DR
    }

    void onCurrentLocationChanged(ILocationManager.LocationProviderType locationProviderType, MtLocation mtLocation);

    void onDrawLoc(LocType locType, int indexOfLocate, LatLng latLng, boolean isLocate);

    void onFlagChanged(int requestCode, boolean access);
}
