package com.meituan.qcs.r.module.orderui.model;

/**
 * Payment stages of an order as the order status numbers them: bill not yet sent (7, waiting
 * for payment) and completed (8, paid).
 */
public enum OrderPaymentStatus {
    WAITING(7),
    COMPLETED(8);

    private final int value;

    OrderPaymentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
