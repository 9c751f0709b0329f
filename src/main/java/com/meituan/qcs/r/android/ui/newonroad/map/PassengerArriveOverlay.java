package com.meituan.qcs.r.android.ui.newonroad.map;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.newonroad.overlay.MarkerOverlay;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 司机到达上车点后的标记：画在到达时的位置，记着到达的时刻（秒），用来算已等待的时长。
 */
public class PassengerArriveOverlay extends MarkerOverlay {

    private final Context context;
    private final long arriveTimeSeconds;

    public PassengerArriveOverlay(Context context, TencentMap map, QcsLocation arriveLocation, long arriveTimeSeconds) {
        super(map, toLatLng(arriveLocation));
        this.context = context;
        this.arriveTimeSeconds = arriveTimeSeconds;
    }

    @Nullable
    private static LatLng toLatLng(@Nullable QcsLocation location) {
        return location == null || !location.isValid() ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_order_map_start_marker;
    }

    public Context getContext() {
        return context;
    }
}
