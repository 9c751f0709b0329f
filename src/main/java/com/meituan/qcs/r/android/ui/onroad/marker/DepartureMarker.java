package com.meituan.qcs.r.android.ui.onroad.marker;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;

/**
 * 订单起点（上车点）标注。
 */
public class DepartureMarker extends PointMarker {

    public DepartureMarker(Context context, QcsMap map, LatLng position) {
        super(context, map, position);
    }

    @Override
    protected int getColor() {
        return 0xFF2E7D32;
    }
}
