/* Stand-in for the map SDK's map gesture listener: hears gestures on the map and when the map has settled after a change. */
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface MapGestureListener {
    void onMapStable();
}
