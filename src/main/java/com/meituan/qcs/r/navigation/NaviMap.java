package com.meituan.qcs.r.navigation;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;

/**
 * The map side of a navigation aide: the destination it navigates to, shown as a marker among
 * the aide's overlays.
 */
public class NaviMap {

    private final NaviOverlays overlays;
    @Nullable
    private PoiLatLng destination;
    @Nullable
    private com.meituan.qcs.android.map.interfaces.Marker destinationMarker;

    public NaviMap(NaviOverlays overlays) {
        this.overlays = overlays;
    }

    public void setDestination(@Nullable PoiLatLng destination) {
        this.destination = destination;
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }
        if (destination != null) {
            destinationMarker = overlays.add(new MarkerOptions()
                    .position(new LatLng(destination.latitude, destination.longitude))
                    .title(destination.poiName).anchor(0.5f, 1f).zIndex(2));
        }
    }

    @Nullable
    public PoiLatLng getDestination() {
        return destination;
    }
}
