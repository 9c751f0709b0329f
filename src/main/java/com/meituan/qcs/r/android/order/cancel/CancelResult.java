package com.meituan.qcs.r.android.order.cancel;

/**
 * 一次取消订单的结果。
 */
public class CancelResult {

    /**
     * 取消的进展。
     */
    public enum Status {
        /** 已提交，等待服务端处理 */
        PENDING,
        /** 订单已取消 */
        CANCELLED,
        /** 服务端拒绝取消 */
        REJECTED;

        /**
         * 取消已有结论（已取消或被拒绝）。
         */
        public boolean isFinished() {
            return this != PENDING;
        }
    }

    private final Status status;

    public CancelResult(Status status) {
        this.status = status;
    }

    /** 订单已取消。 */
    public boolean isSuccess() {
        return status == Status.CANCELLED;
    }

    public Status getStatus() {
        return status;
    }
}
