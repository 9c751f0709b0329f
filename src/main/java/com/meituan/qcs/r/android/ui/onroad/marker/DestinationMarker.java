package com.meituan.qcs.r.android.ui.onroad.marker;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;

/**
 * 订单终点标注。
 */
public class DestinationMarker extends PointMarker {

    public DestinationMarker(Context context, QcsMap map, LatLng position) {
        super(context, map, position);
    }

    @Override
    protected int getColor() {
        return 0xFFC62828;
    }
}
