/*
 * One past order in a history list, read from JSON by Gson. It holds the id, time, fare, route,
 * dispatch type, status, fee breakdown, complaint phone and payment-reminder fields. dispatchType,
 * status and advancePayStatus take the values named by the GRAB/ASSIGN strings and the nested
 * OrderStatus and AdvancePayStatus constants.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class HistoryOrder implements Serializable {

    /**
     * Values of dispatchType; they are strings, so compare with equals rather than ==.
     */
    public static final String GRAB = "GRAB";
    public static final String ASSIGN = "ASSIGN";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    /**
     * 加密的订单id
     */
    @SerializedName("orderId")
    public String orderId;

    /**
     * 时间：12:01
     */
    @SerializedName("time")
    public String time;

    /**
     * 预估费用
     */
    @SerializedName("money")
    public String money;

    /**
     * 出发地
     */
    @SerializedName("departure")
    public String departure;

    /**
     * 目的地
     */
    @SerializedName("destination")
    public String destination;

    /**
     * 分发类型： 接单（GRAB）；指派（ASSIGN）
     */
    @SerializedName("dispatchType")
    public String dispatchType;

    /**
     * 订单当前状态
     */
    @SerializedName("status")
    public int status;

    /**
     * Kept as a raw string like time and money; nothing here parses it.
     */
    @SerializedName("date")
    public String date;

    /**
     * 是否是直达订单，1是直达单，0是接单
     */
    @SerializedName("directOrder")
    public boolean isDirectOrder;

    /**
     * 费用明细
     */
    @SerializedName("feeDetailList")
    public List<FeeDetail> feeDetailList;

    /**
     * 投诉电话
     */
    @SerializedName("phone")
    public String phone;

    /**
     * 是否显示提醒支付 0：无提醒 1：展示提醒
     */
    @SerializedName("showNotifyPendingPayment")
    public boolean showNotifyPendingPayment;

    /**
     * 支付状态 0：未支付 2：已支付
     */
    @SerializedName("advancePayStatus")
    public int advancePayStatus;

    /**
     * 被动取消1，用户取消2，快服取消3
     */
    @SerializedName("cancelBy")
    public int cancelBy;

    /**
     * Codes for the status field: 1 unpaid, 2 completed, 3 cancelled.
     */
    public static class OrderStatus {
        public static final int UNPAID = 1;
        public static final int COMPLETED = 2;
        public static final int CANCEL = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Codes for advancePayStatus; there is no 1, matching the field's documented 0 unpaid and 2
     * paid.
     */
    public static class AdvancePayStatus {
        public static final int UNPAID = 0;
        public static final int PAID = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
