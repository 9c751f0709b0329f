package com.meituan.qcs.android.navi.base.entry;

import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A route point that may be a POI: its id, name and type (0 unknown, 1 start, 2 end). The id and
 * name are readable both as poiId/poiName and as pointId/pointName.
 */
public class PoiLatLng extends LatLng {
    public String poiId;
    public String poiName;
    public int poiType;
    public String pointId;
    public String pointName;

    public PoiLatLng(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public PoiLatLng(double latitude, double longitude, String poiName) {
        super(latitude, longitude);
        this.poiName = poiName;
        this.pointName = poiName;
    }

    public PoiLatLng(double latitude, double longitude, String poiId, String poiName) {
        this(latitude, longitude, poiName);
        this.poiId = poiId;
        this.pointId = poiId;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    @Override
    public String toString() {
        return "PoiLatLng{" + latitude + "," + longitude + (TextUtils.isEmpty(poiName) ? "" : ", " + poiName) + "}";
    }
}
