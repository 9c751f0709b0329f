/*
 * Serializable data holder that Gson fills with an order's cancellation fee text, a liability code
 * with its display name, and an appeal link.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 订单取消费用
 */

public class OrderCancelLiability implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three constants name the values of liabCode described below. Gson stores whatever
     * integer the server sends, so callers can still see other values.
     */
    public static final int LIAB_CODE_PASSENGER = 1; // 责任归属：乘客
    public static final int LIAB_CODE_DRIVER = 2; // 责任归属：司机
    public static final int LIAB_CODE_OTHER = 3; // 责任归属：可协商

    private static final long serialVersionUID = 1L;

    /**
     * 订单取消费用金额说明文案，eg：实际产生费用
     */
    @SerializedName("platformCancelPayDesc")
    public String platformCancelPayDesc;

    /**
     * 责任归属编码
     * 1-乘客
     * 2-司机
     * 3-可协商
     */
    @SerializedName("liabCode")
    public int liabCode;

    /**
     * 责任归属名称
     */
    @SerializedName("liabDesc")
    public String liabDesc;

    /**
     * 申诉链接地址
     */
    @SerializedName("liabAppealUrl")
    public String liabAppealUrl;
}
