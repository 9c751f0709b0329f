/*
 * Outcome of an accept-order attempt: result holds one of the RESULT_ codes, and each is* method
 * tests for exactly one of them.
 */
package com.meituan.qcsr.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

public class AcceptOrderResult {
    public static final int RESULT_SUCCESS = 1;//接单成功
    public static final int RESULT_NOT_ACCEPTED = -2;//未接单
    public static final int RESULT_FAIL = -1;//接单失败
    public static final int RESULT_WAIT = 0;//等待派单结果
    public static final int RESULT_CANCEL = -3;//已被用户取消

    /**
     * A fresh instance has result 0, which isWaiting reports as true, so an unset result reads as
     * waiting rather than as failure.
     */
    public int result;

    public OrderInfo orderInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isSuccess() {
        return result ==  RESULT_SUCCESS;
    }

    public boolean isFailed() {
        return result == RESULT_FAIL;
    }

    public boolean isWaiting() {
        return result == RESULT_WAIT;
    }

    public boolean isNotAccepted() {
        return result == RESULT_NOT_ACCEPTED;
    }

    public boolean isCanceled() {
        return result == RESULT_CANCEL;
    }
}
