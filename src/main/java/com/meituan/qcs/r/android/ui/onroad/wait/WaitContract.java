package com.meituan.qcs.r.android.ui.onroad.wait;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PassengerLocation;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 等待乘客上车阶段。
 */
public interface WaitContract {

    interface View extends BaseView {

        void showMapBounds(@Nullable TravelInfo travelInfo, @Nullable QcsLocation qcsLocation, @Nullable PassengerLocation passengerLocation);

        void drawRoutes(OrderInfo orderInfo);

        void showPickupRoute(@NonNull QcsLocation qcsLocation, @NonNull OrderInfo orderInfo);

        void updatePassengerLocation(PassengerLocation passengerLocation, OrderInfo orderInfo);

        /** 乘客已上车，播报并复位滑动条。 */
        void playPickedPassenger(OrderInfo orderInfo);

        /** 提醒司机开始计费。 */
        void playBillingReminder();

        void showError(ApiException apiException);

        /** 定位无效，不能确认乘客上车。 */
        void showLocationInvalid();

        /** 重新拉取订单。 */
        void onRetry();
    }

    interface Presenter extends BasePresenter {

        void attachView(View view);

        void detachView(View view);

        void onLocationChanged(QcsLocation location);

        String getOrderId();

        void refresh();

        /** 司机滑动确认乘客已上车。 */
        void confirmPickedUp();
    }
}
