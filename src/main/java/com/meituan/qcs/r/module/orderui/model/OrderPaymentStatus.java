package com.meituan.qcs.r.module.orderui.model;

/**
 * Payment stages of an order as the order status numbers them: unpaid (7), completed (8, paid)
 * and cancelled (20).
 */
public enum OrderPaymentStatus {
    UNKNOWN(0),
    UNPAID(7),
    COMPLETED(8),
    CANCEL(20);


    private final int value;

    OrderPaymentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The stage of an order status: 7 unpaid, 8 completed, 20-23 cancelled, else unknown. */
    public static OrderPaymentStatus convertValue(int orderStatus) {
        if (orderStatus == UNPAID.value) {
            return UNPAID;
        }
        if (orderStatus == COMPLETED.value) {
            return COMPLETED;
        }
        if (orderStatus >= 20 && orderStatus <= 23) {
            return CANCEL;
        }
        return UNKNOWN;
    }
}
