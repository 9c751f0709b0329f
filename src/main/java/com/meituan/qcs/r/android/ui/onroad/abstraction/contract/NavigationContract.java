package com.meituan.qcs.r.android.ui.onroad.abstraction.contract;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * 订单导航面板：presenter 把订单信息交给它，它负责地图标注与导航。
 */
public interface NavigationContract<P extends NavigationPresenterBase> extends BaseView {

    @NonNull
    P getPresenter();

    @NonNull
    default NavigationPresenterBase getNavigationPresenter() {
        return getPresenter();
    }

    void onOrderInfo(@NonNull OrderInfo orderInfo);

    void navigateBetween(LatLng from, LatLng to);

    void onNavigationStopped();
}
