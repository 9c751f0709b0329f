/*
 * Stand-in for the AMap SDK's BitmapDescriptor: the drawable resource a marker is drawn with.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
