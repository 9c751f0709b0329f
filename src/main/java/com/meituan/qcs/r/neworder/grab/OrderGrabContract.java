package com.meituan.qcs.r.neworder.grab;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.network.exception.ApiException;

/** The grab page and its presenter. */
public interface OrderGrabContract {

    interface View2 extends BaseView {
        /** Seconds left before the order may be taken. */
        void updatePrepareCountDown(long countDown);

        /** Seconds left to take the order. */
        void updateCountDown(long countDown);

        void onCanceled();

        /** The time to take the order ran out. */
        void onGrabTimeout();

        void onStartTaking();

        void onOrderAccepted(OrderInfo order);

        void onAcceptFailed(ApiException exception);

        void onOrderExpired();

        /** Seconds left before the failure panel closes the page. */
        void updateFailedCountDown(long countDown);

        /** The failure panel is done: the page closes. */
        void onDismissed();
    }

    interface Presenter extends BasePresenter {
        void onAttachView(View2 view);

        void onDetachView(View2 view);

        void setOrder(AcceptableOrder order);

        void start();

        void startCountDown();

        void takeOrder();

        void rejectOrder();

        /** Runs the failure panel's countdown, which ends with the page dismissed. */
        void startFailedCountDown();
    }
}
