/*
 * A passenger's latitude, longitude and heading read from JSON, with a LatLng built lazily for map
 * calls.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassengerLocation {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("direction")
    public double direction;

    /**
     * Cache for getLatLng, null until its first call.
     */
    private LatLng latLng;

    public PassengerLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "909457f97089798d3bec5a4b7ef97f81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "909457f97089798d3bec5a4b7ef97f81", new Class[0], Void.TYPE);
        }
    }

    /**
     * Treats either coordinate equal to 0 as unset. Latitude 0 with longitude 116.4 gives false,
     * so any point on the equator or the prime meridian counts as invalid.
     */
    public boolean isValid() {
        return longitude != 0 && latitude != 0;
    }

    public LatLng getLatLng() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a523c2c3d17cb3047f15ccd359c0c3c2", 4611686018427387904L, new Class[0], LatLng.class)) {
            return (LatLng) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a523c2c3d17cb3047f15ccd359c0c3c2", new Class[0], LatLng.class);
        }
        // The LatLng is built on the first call and then reused, so later changes to latitude or
        // longitude are not reflected in it.
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }
}
