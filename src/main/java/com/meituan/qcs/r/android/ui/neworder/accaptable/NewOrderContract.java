package com.meituan.qcs.r.android.ui.neworder.accaptable;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;

/**
 * 新订单弹出页的接单契约
 */
public interface NewOrderContract {

    interface OrderAcceptView {
        /** 准备倒计时：还不能接单，剩余秒数 */
        void onCountDownTick(long secondsToExpired);

        /** 可接单倒计时：剩余秒数，第一次回调时准备倒计时已结束 */
        void onCountDownEnd(long tickValue);

        void onExpired();

        void onOrderCanceled();

        void onOrderAccepted(OrderInfo orderInfo);

        void onAcceptFailed(ApiException e);

        void onDismiss();
    }

    interface OrderAcceptPresenter<V extends OrderAcceptView> {
        void setView(V view);

        void setOrder(AcceptableOrder order);

        String formatDistance(int distance);

        void start();

        /** 开始准备倒计时 */
        void startTimer();

        /** 开始可接单倒计时，结束时订单过期 */
        void startCountDown();

        void acceptOrder();

        void destroy();
    }
}
