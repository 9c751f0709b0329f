/* Stand-in for the Tencent navigation SDK's ElectronicEye: a speed camera ahead. */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class ElectronicEye {
    private int distance;
    private int limitSpeed;
    private com.tencent.tencentmap.mapsdk.maps.model.LatLng point;

    public int getDistance() { return distance; }
    public void setDistance(int v) { distance = v; }
    public int getLimitSpeed() { return limitSpeed; }
    public void setLimitSpeed(int v) { limitSpeed = v; }
    public com.tencent.tencentmap.mapsdk.maps.model.LatLng getPoint() { return point; }
    public void setPoint(com.tencent.tencentmap.mapsdk.maps.model.LatLng v) { point = v; }
}
