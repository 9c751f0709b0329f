package com.meituan.qcs.r.android.order.goingorder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;

/**
 * 进行中的订单：订单号、最近一次的订单信息和剩余时间、距离。
 */
public class GoingOrder {

    /**
     * 订单变化的监听。页面按需要实现其中一个。
     */
    public interface GoingOrderListener {

        /** 订单信息或状态变化。 */
        default void onOrderChanged(@NonNull GoingOrder order) {
        }

        /** 订单信息刷新（详情页使用）。 */
        default void onOrderUpdated(@NonNull GoingOrder order) {
        }
    }

    private final String orderId;
    @Nullable
    private OrderInfo orderInfo;
    private int remainingMinutes = -1;
    private int remainingDistance = -1;

    public GoingOrder(@NonNull String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    @Nullable
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(@Nullable OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /** 订单状态；还没有订单信息时为 UNKNOWN。 */
    @NonNull
    public OrderStatus getStatus() {
        return orderInfo == null ? OrderStatus.UNKNOWN : OrderStatus.valueOf(orderInfo.orderStatus);
    }

    @NonNull
    public OrderStatus getOrderStatus() {
        return getStatus();
    }

    public void setRemainingMinutes(int remainingMinutes) {
        this.remainingMinutes = remainingMinutes;
    }

    public void setRemainingDistance(int remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    @Override
    public String toString() {
        return "GoingOrder{" + orderId + ", " + getStatus() + "}";
    }
}
