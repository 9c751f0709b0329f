/* Stand-in for the Tencent navigation SDK's ForkPoint: where a backup route leaves the main route. */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class ForkPoint {
    private double latitude;
    private double longitude;
    private String forkRouteID;
    private int pointIndex;

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public String getForkRouteID() { return forkRouteID; }
    public int getPointIndex() { return pointIndex; }
    public void setPointIndex(int v) { pointIndex = v; }
}
