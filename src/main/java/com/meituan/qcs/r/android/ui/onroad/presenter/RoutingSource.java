package com.meituan.qcs.r.android.ui.onroad.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 在途导航的起点与会话：司机最近的定位，会话标识为订单号。
 */
public class RoutingSource implements Navigator.RouteSource {

    private final Context context;
    private final String orderId;

    public RoutingSource(Context context, String orderId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.orderId = orderId;
    }

    @Nullable
    @Override
    public LatLng getCurrentPosition() {
        QcsLocation location = LocationUtils.getLastLocation();
        if (location == null || !location.hasValidLatLng()) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getSessionId() {
        return orderId;
    }
}
