package com.meituan.qcs.r.android.ui.onroad.overlay;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;

/**
 * 等待阶段的终点标注。
 */
public class DestinationMarker extends com.meituan.qcs.r.android.ui.onroad.marker.DestinationMarker {

    public DestinationMarker(Context context, QcsMap map, LatLng position) {
        super(context, map, position);
    }
}
