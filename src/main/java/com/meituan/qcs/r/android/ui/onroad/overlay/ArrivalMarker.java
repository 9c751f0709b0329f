package com.meituan.qcs.r.android.ui.onroad.overlay;

import android.content.Context;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.ui.onroad.marker.PointMarker;

/**
 * 司机到达上车点的位置，标题为已等待的时间起点（到达时间，秒）。
 */
public class ArrivalMarker extends PointMarker {

    private final int arriveTime;

    public ArrivalMarker(Context context, QcsMap map, QcsLocation location, int arriveTime) {
        super(context, map, new LatLng(location.getLatitude(), location.getLongitude()));
        this.arriveTime = arriveTime;
    }

    @Override
    protected String getTitle() {
        return String.valueOf(arriveTime);
    }

    @Override
    protected int getColor() {
        return 0xFF1565C0;
    }
}
