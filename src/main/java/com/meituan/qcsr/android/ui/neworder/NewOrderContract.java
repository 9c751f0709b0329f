package com.meituan.qcsr.android.ui.neworder;

import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.error.ApiError;

/**
 * The screen of an order the system assigned to the driver, as its presenter drives it.
 */
public interface NewOrderContract {

    interface NewOrderView {
        /** The passenger cancelled the order. */
        void setupToolbar();

        /** The assignment is confirmed; the order's details are given. */
        void onOrderAssigned(OrderInfo orderInfo);

        /** The confirmation request failed. */
        void bindUntilEvent(ApiError apiError);

        /** The assignment ran out of time before it was confirmed. */
        void onOrderExpired();

        /** The server refused the assignment. */
        void onOrderFailed();
    }
}
