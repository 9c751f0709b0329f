package com.meituan.qcs.r.android.ui.newonroad.wait;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.base.BasePresenter;

/**
 * 等待乘客阶段：司机已到上车点，滑动确认乘客上车。
 */
public interface WaitContract {

    interface WaitView {

        void setPresenter(BasePresenter presenter);

        void showOrder(OrderInfo orderInfo);

        void onPassengerLocation(PassengerLocation location);

        /** 司机当前没有有效定位，不能确认上车。 */
        void onLocationInvalid();

        void onError(ApiException error);

        /**
         * 乘客已上车，orderInfo 为上车后的订单。
         */
        void onOrderPicked(OrderInfo orderInfo);
    }

    interface Presenter extends BasePresenter {

        void attachView(WaitView view);

        void detachView(WaitView view);

        /**
         * 司机滑动确认乘客上车。
         */
        void onUnlock();
    }
}
