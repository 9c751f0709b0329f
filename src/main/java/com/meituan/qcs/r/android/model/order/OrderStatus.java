package com.meituan.qcs.r.android.model.order;

/**
 * 订单状态. Codes rise as the trip goes on (callers compare getValue() with CONFIRM); the
 * cancel codes start at 20, above PAYED.
 */
public enum OrderStatus {
    UNKNOWN(0),
    SUBMIT(1),//已提交
    PUSH(2),//已推送
    CONFIRM(3),//已确认
    ARRIVE(4),//已到达
    DRIVING(5),//行驶中
    DELIVERED(6),//已送达
    NOT_PAYED(7),//未支付
    PAYED(8),//已支付
    USER_CANCEL(20),//用户已取消
    DRIVER_CANCEL(21),//司机已取消
    DISPATCH_TIME_OUT(22),//派单超时
    CUSTOMER_SERVICE_CANCEL(23),//客服取消
    DISPATCH_FAIL(30);//派单失败

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The order ended without a trip (cancelled, timed out or not dispatched). */
    public boolean isCanceled() {
        return value >= USER_CANCEL.value;
    }

    /**
     * Any unlisted code returns UNKNOWN rather than throwing.
     */
    public static OrderStatus valueOf(int value) {
        for (OrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * 订单已结束（已送达、已支付或已取消），不再是进行中的订单。
     */
    public boolean isFinished() {
        return value >= DELIVERED.value;
    }
}
