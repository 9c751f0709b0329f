package com.meituan.qcs.r.module.bean.order.cancel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why and by whom an order was cancelled. cancelPay is in fen (1500 is 15.00 yuan); cancelBy is
 * one of {@link CancelBy}.
 */
public class OrderCancelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int cancelBy;
    public String cancelReason;
    @SerializedName("comment")
    public String cancelDesc;
    public int cancelPay;
    public int cancelPayStatus;
    public OrderCancelLiability cancelLiability;

    /** Who cancelled. */
    public static class CancelBy {
        public static final int CANCEL_BY_CUSTOMER = 20;
        public static final int CANCEL_BY_DRIVER = 21;
        public static final int CANCEL_BY_CUSTOMER_SERVICE = 22;
        public static final int CANCEL_BY_SYSTEM = 23;
    }
}
