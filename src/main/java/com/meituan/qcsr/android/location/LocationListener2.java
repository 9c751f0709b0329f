package com.meituan.qcsr.android.location;

/**
 * Receives fixes from LocationManager2. A one-off request answers onLocationSuccess or
 * onLocationFailed; continuous updates arrive at onLocationChanged. Each listener overrides only
 * the calls it takes part in.
 */
public interface LocationListener2 {

    default void onLocationSuccess(LocationInfo location) {
    }

    default void onLocationFailed(String error, int errorNo, String url) {
    }

    default void onLocationChanged(LocationInfo location) {
    }

    default void onStatusChanged(String provider, int status, String extras) {
    }
}
