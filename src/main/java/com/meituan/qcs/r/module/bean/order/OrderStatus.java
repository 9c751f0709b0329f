package com.meituan.qcs.r.module.bean.order;

/**
 * Order states as the server numbers them. After the driver takes an order it is PIKING (on the
 * way to the passenger), WAITING (arrived, waiting), SENDING (passenger on board), then
 * DELIVERED, NOT_PAYED and PAYED; 20-23 are cancellations and 30 a failed dispatch.
 */
public enum OrderStatus {
    UNKNOWN(0),
    SUBMIT(1),
    PUSH(2),
    PIKING(3),
    WAITING(4),
    SENDING(5),
    DELIVERED(6),
    NOT_PAYED(7),
    PAYED(8),
    USER_CANCEL(20),
    DRIVER_CANCEL(21),
    DISPATCH_TIME_OUT(22),
    CUSTOMER_SERVICE_CANCEL(23),
    DISPATCH_FAIL(30);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The state with this number; UNKNOWN for any other. */
    public static OrderStatus fromValue(int value) {
        for (OrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
