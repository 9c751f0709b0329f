package com.meituan.qcs.r.android.ui.onroad.interfaces;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 在途页提供给各状态和导航页面的地图、导航器与订单。
 */
public interface OnRoadNavigationCallback {
    @NonNull
    TencentMap getMap();

    Navigator getNavigator();

    /**
     * 规划 from 到 to 的路线并按设置进入导航或行程总览。
     */
    void startNavigation(LatLng from, LatLng to);

    /**
     * 当前订单，订单变化时再次发出。
     */
    rx.Observable<OrderInfo> getOrderObservable();
}
