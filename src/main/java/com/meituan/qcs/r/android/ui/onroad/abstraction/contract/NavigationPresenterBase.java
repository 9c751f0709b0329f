package com.meituan.qcs.r.android.ui.onroad.abstraction.contract;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BasePresenter;

/**
 * 订单导航面板的 presenter：导航的起终点与名称、导航场景与策略、订单信息。
 */
public interface NavigationPresenterBase extends BasePresenter {

    /** 是否正在导航。 */
    boolean isNavigating();

    /** 导航起点（司机位置），未知时为 null。 */
    @Nullable
    LatLng getOrigin();

    /** 导航终点，订单未加载时为 null。 */
    @Nullable
    LatLng getDestination();

    @Nullable
    NaviScene getWayPoints();

    @Nullable
    String getNaviStrategy();

    String getOriginName();

    String getDestinationName();

    @Nullable
    OrderInfo getOrderInfo();

    /** 导航给出的剩余距离（米）。 */
    void updateDistance(int metres);
}
