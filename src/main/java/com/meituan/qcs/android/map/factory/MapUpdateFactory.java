package com.meituan.qcs.android.map.factory;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.model.LatLngBounds;

/**
 * Camera changes (the same as CameraUpdateFactory, under the name some callers use).
 */
public class MapUpdateFactory {

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
    }
}
