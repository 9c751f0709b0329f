package com.meituan.qcsr.android.ui.neworder.accaptable;

import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.error.ApiError;

/**
 * The offer screen of an order the driver may grab, and its presenter.
 */
public interface OrderAcceptContract {

    interface View2 {
        /** Playback and countdown stopped without an answer. */
        void onStopped();

        /** Seconds left to accept. */
        void onCountdown(long second);

        /** Accepting is not possible yet for this many seconds. */
        void onAcceptLocked(long second);

        void onExpired();

        void onCancelled();

        void onAcceptSuccess(OrderInfo orderInfo);

        void onAcceptFailed(ApiError error);
    }

    interface Presenter<V> {
        void attachView(V view);

        void setOrder(AcceptableOrder order);

        String formatDistance(int meters);

        /** Reads the offer out. */
        void start();

        void startCountdown();

        void onCountdownStarted();

        void acceptOrder();

        /** Stops the countdown; no answer is sent. */
        void cancel();

        void destroy();
    }
}
