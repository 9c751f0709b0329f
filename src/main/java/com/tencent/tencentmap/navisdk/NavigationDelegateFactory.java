package com.tencent.tencentmap.navisdk;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.navisdk.navi.INavigationDelegate;
import com.tencent.tencentmap.navisdk.navi.LocalNavigationDelegate;

/**
 * Makes the navigation engine for a map view.
 */
public final class NavigationDelegateFactory {

    private NavigationDelegateFactory() {
    }

    public static INavigationDelegate create(MapView mapView) {
        return new LocalNavigationDelegate(mapView);
    }
}
