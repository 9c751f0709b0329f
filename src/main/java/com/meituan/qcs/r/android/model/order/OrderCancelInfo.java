/*
 * Gson-mapped, serializable cancellation details of an order: who cancelled, the reason and
 * description, the cancellation fee and its payment state. cancelPay is in fen, so 1250 means
 * 12.50 yuan. The nested classes hold the code values for cancelBy, cancelPayStatus and the
 * responsibility flag.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderCancelInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed id; changing it makes instances serialized under -1L unreadable.
     */
    private static final long serialVersionUID = -1L;

    /**
     * 取消来源
     */
    @SerializedName("cancelBy")
    public int cancelBy;

    /**
     * 取消原因
     */
    @SerializedName("cancelReason")
    public String cancelReason;

    /**
     * 取消描述
     */
    @SerializedName("comment")
    public String cancelDesc;

    /**
     * 取消费用 单位为分
     */
    @SerializedName("cancelPay")
    public int cancelPay;

    /**
     * 是否是取消付费状态
     */
    @SerializedName("cancelPayStatus")
    public int cancelPayStatus;

    /**
     * 订单取消责任
     */
    public static class CancelBy {
        /**
         * 乘客
         */
        public static final int CANCEL_BY_CUSTOMER = 20;

        /**
         * 司机
         */
        public static final int CANCEL_BY_DRIVER = 21;

        /**
         * 快服备注
         */
        public static final int CANCEL_BY_CUSTOMER_SERVICE = 22;

        /**
         * 系统主动取消，接单后超时未分配
         */
        public static final int CANCEL_BY_SYSTEM = 23;

        /**
         * Codes 20 to 23 are the values cancelBy takes here, unlike HistoryOrder's 1 to 3 scheme
         * for its own cancelBy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 取消取消费用支付状态
     */
    public static class CustomerPayStatus {
        /**
         * 未支付
         */
        public static final int CANCEL_PAY_STATUS_UNPAID = 1;

        /**
         * 已支付
         */
        public static final int CANCEL_PAY_STATUS_PAID = 3;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 取消责任
     */
    public static class Responsibility {
        /**
         * Two-value flag: 0 means not liable, 1 means liable.
         */
        public static final int CANCEL_NO_RESPONSIBILITY = 0;

        public static final int CANCEL_RESPONSIBILITY = 1;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
