package com.meituan.qcs.r.android.checker.location;

import com.meituan.qcs.preconditions.Checker;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 检查坐标：须为地图坐标，纬度在 ±90、经度在 ±180 之内，且不是未定位时的 (0, 0)。
 */
public class LatLngChecker extends Checker {

    @Override
    protected boolean isValid(Object value) {
        if (!(value instanceof LatLng)) {
            return false;
        }
        LatLng latLng = (LatLng) value;
        if (Math.abs(latLng.latitude) > 90 || Math.abs(latLng.longitude) > 180) {
            return false;
        }
        return latLng.latitude != 0 || latLng.longitude != 0;
    }
}
