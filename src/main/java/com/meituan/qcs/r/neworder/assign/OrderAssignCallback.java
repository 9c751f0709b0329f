package com.meituan.qcs.r.neworder.assign;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.order.going.OnGoingOrder;
import com.meituan.qcs.r.module.order.going.OnGoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * What happens once an assigned order is taken on the server: it becomes the driver's on-going
 * order, so the page leads to its trip when the countdown ends. A failure leaves no going order,
 * and the page then just closes.
 */
public class OrderAssignCallback {

    private static final String TAG = "OrderAssignCallback";

    @NonNull
    private final AcceptableOrder order;

    public OrderAssignCallback(@NonNull AcceptableOrder order) {
        this.order = order;
    }

    public void onAssigned(@Nullable OrderInfo orderInfo) {
        String orderId = orderInfo != null && orderInfo.orderId != null ? orderInfo.orderId : order.orderId;
        OnGoingOrderManager.getInstance().setOrder(new OnGoingOrder(orderId, OrderType.TYPE_ON_GOING));
        QcsLogger.info(TAG, "assigned order going " + orderId);
    }

    public void onAssignFailed(@NonNull ApiException e) {
        QcsLogger.error(TAG, "assigned order failed " + order.orderId + " " + e.code + " " + e.msg);
    }
}
