package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.base.BasePresenter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 行程各阶段导航面板与其 presenter 的约定：presenter 给出本阶段的起终点与订单，面板据此画点、算路和导航。
 */
public interface NavigationContract {

    interface View<P extends Presenter> {

        P getPresenter();

        void setPresenter(BasePresenter presenter);

        /**
         * 订单（或其行程信息）更新后刷新面板。
         */
        void updateOrder(OrderInfo orderInfo);
    }

    interface Presenter extends BasePresenter {

        /** 本阶段是否以跟车导航显示。 */
        boolean isNavigating();

        /** 导航起点，未知时为 null。 */
        @Nullable
        LatLng getStartLatLng();

        /** 导航终点，订单未加载时为 null。 */
        @Nullable
        LatLng getEndLatLng();

        String getStartName();

        String getEndName();

        /** 算路场景（接乘客 / 送乘客）。 */
        @Nullable
        NaviScene getRouteParams();

        @Nullable
        OrderInfo getOrderInfo();
    }
}
