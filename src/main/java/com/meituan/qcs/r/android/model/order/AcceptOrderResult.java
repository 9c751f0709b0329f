package com.meituan.qcs.r.android.model.order;

/**
 * Holds the outcome code of an accept attempt and its order info, with one predicate per outcome
 * constant.
 */
public class AcceptOrderResult {
    /**
     * 接单成功
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * 等待接单结果
     */
    public static final int RESULT_WAIT = 0;
    /**
     * 接单失败
     */
    public static final int RESULT_FAIL = -1;
    /**
     * 订单未被接受
     */
    public static final int RESULT_NOT_ACCEPTED = -2;
    /**
     * 订单被取消
     */
    public static final int RESULT_CANCEL = -3;

    public OrderInfo orderInfo;
    public int result;

    /**
     * Each predicate compares result to a single constant, so a code outside the five defined ones
     * makes all of them false. Java's default of 0 reads as waiting.
     */
    public boolean isSuccess() {
        return result == RESULT_SUCCESS;
    }

    public boolean isFailed() {
        return result == RESULT_FAIL;
    }

    public boolean isCanceled() {
        return result == RESULT_CANCEL;
    }

    public boolean isWaiting() {
        return result == RESULT_WAIT;
    }

    public boolean isNotAccepted() {
        return result == RESULT_NOT_ACCEPTED;
    }
}
