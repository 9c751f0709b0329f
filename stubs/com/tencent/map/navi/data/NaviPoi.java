/* Stand-in for the Tencent navigation SDK's NaviPoi: a route end point, optionally a POI with id and name. */
package com.tencent.map.navi.data;

public class NaviPoi {
    private final double latitude;
    private final double longitude;
    private final String poiId;
    private String poiName;
    private int searchNaviPoiType;

    public NaviPoi(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public NaviPoi(double latitude, double longitude, String poiId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getPoiId() { return poiId; }
    public void setPoiName(String name) { poiName = name; }
    public void setSearchNaviPoiType(int type) { searchNaviPoiType = type; }
}
