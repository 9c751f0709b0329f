package com.meituan.qcs.r.android.ui.onroad.overlay;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;

/**
 * 等待阶段的起点标注。
 */
public class DepartureMarker extends com.meituan.qcs.r.android.ui.onroad.marker.DepartureMarker {

    public DepartureMarker(Context context, QcsMap map, LatLng position) {
        super(context, map, position);
    }
}
