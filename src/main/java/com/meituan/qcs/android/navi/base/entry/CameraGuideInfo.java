package com.meituan.qcs.android.navi.base.entry;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A speed camera ahead: metres to it, the limit (km/h) and where it is.
 */
public class CameraGuideInfo {
    public int distance;
    public int limitSpeed;
    public LatLng point;
}
