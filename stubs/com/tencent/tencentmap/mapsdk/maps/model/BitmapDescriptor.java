/*
 * Stand-in for the Tencent map SDK's BitmapDescriptor: names the drawable resource of an icon.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
