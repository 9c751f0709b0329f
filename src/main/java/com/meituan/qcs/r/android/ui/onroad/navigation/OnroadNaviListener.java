package com.meituan.qcs.r.android.ui.onroad.navigation;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 行程页导航器的路线来源：起点为司机最近的有效定位，会话标识为订单号。
 */
public class OnroadNaviListener implements Navigator.RouteSource {

    private final Context context;
    private final String orderId;

    public OnroadNaviListener(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Nullable
    @Override
    public LatLng getCurrentPosition() {
        QcsLocation location = LocationUtils.getLastLocation();
        return location == null || !location.isValid() ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getSessionId() {
        return orderId == null ? "" : orderId;
    }

    public Context getContext() {
        return context;
    }
}
