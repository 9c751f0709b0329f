package com.tencent.tencentmap.navisdk.callback.navi;

import com.tencent.tencentmap.navisdk.data.GpsLocation;

/**
 * Receives each location the navigation takes in.
 */
public interface ILocationChangedListener {
    void onLocationChanged(GpsLocation location);
}
