/*
 * Serializable past-order record mapped by Gson, with route, time, income, phone, dispatch type
 * and an optional list of fee lines.
 */
package com.meituan.qcsr.android.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryOrder implements Serializable {
    /**
     * These strings are the same as the DispatchType enum values.
     */
    public static final String GRAB = "GRAB";
    public static final String ASSIGN = "ASSIGN";

    private static final long serialVersionUID = 1L;

    @SerializedName("date")
    public String date;

    @SerializedName("time")
    public String time;//时间

    @SerializedName("departure")
    public String departure;//始发地

    @SerializedName("destination")
    public String destination;//目的地：

    /**
     * HistoryOrder.OrderStatus defines codes 1 to 3 for this record. They are not the
     * OrderInfo.OrderStatus numbers, where 3 means CONFIRM rather than cancelled.
     */
    @SerializedName("status")
    public int status;//订单状态

    @SerializedName("money")
    public String money;//实际收入

    @SerializedName("orderId")
    public String orderId;//订单号

    @SerializedName("phone")
    public String phone;//用户电话

    @SerializedName("dispatchType")
    public String dispatchType;//订单派单属性

    @SerializedName("feeDetailList")
    public List<FeeDetail> feeDetailList;

    /**
     * Plain int constants rather than an enum, so any other status value is stored without a
     * check.
     */
    public static class OrderStatus {
        public static final int UNPAID = 1;//未支付
        public static final int COMPLETED = 2;//已完成
        public static final int CANCEL = 3;//已取消
    }
}
