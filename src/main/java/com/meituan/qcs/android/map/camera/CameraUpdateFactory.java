package com.meituan.qcs.android.map.camera;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds;

/**
 * Camera changes (the same as factory.CameraUpdateFactory, under the package some callers use).
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return com.meituan.qcs.android.map.factory.CameraUpdateFactory.newLatLngZoom(target, zoom);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return com.meituan.qcs.android.map.factory.CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
    }
}
