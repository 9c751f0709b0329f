/*
 * Serializable record of one past order, read from JSON through Gson's @SerializedName keys or
 * filled from a live OrderInfo by convertFromOrderInfo. The conversion copies the id, route,
 * status and payment-reminder flag directly. It maps the numeric dispatch type onto the
 * GRAB/ASSIGN strings. It reads money, pay mode, advance-pay status and canceller only when their
 * nested objects exist, so a missing section leaves the values already in the object unchanged.
 */
package com.meituan.qcs.r.module.history.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class HistoryOrder implements Serializable {

    /**
     * Numeric dispatch codes; the conversion below compares OrderInfo.dispatchType against the
     * literals 1 and 2, which have the same values as GRAB_ORDER and ASSIGN_ORDER.
     */
    public static class DispatchType2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int GRAB_ORDER = 1;
        public static final int ASSIGN_ORDER = 2;
        public static final int ASSIGNING = 3;
    }

    public static class StatusCode {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int SETTLED = 0;
        public static final int UNREAD = 1;
        public static final int READ = 2;
    }

    /**
     * String values written into dispatchType when converting from an OrderInfo.
     */
    public static final String GRAB = "GRAB";
    public static final String ASSIGN = "ASSIGN";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed value, so Java serialization accepts stored copies as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("directOrder")
    public boolean isDirectOrder;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("date")
    public String date;

    @SerializedName("time")
    public String time;

    @SerializedName("departure")
    public String departure;

    @SerializedName("destination")
    public String destination;

    @SerializedName("status")
    public int status;

    @SerializedName("money")
    public String money;

    @SerializedName("dispatchType")
    //订单类型(抢单或派单) GRAB/ASSIGN
    public String dispatchType;

    @SerializedName("showNotifyPendingPayment")
    public boolean showNotifyPendingPayment;

    @SerializedName("responsibility")
    public int responsibility;

    @SerializedName("cancelBy")
    public int cancelBy;

    @SerializedName("payMode")
    public int payMode;

    @SerializedName("advancePayStatus")
    public int advancePayStatus;

    public void convertFromOrderInfo(OrderInfo orderInfo) {
        // If PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "36ebb4b466e2aaf2925a4dd1f452bb8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "36ebb4b466e2aaf2925a4dd1f452bb8a");
            return;
        }
        // A null source returns before any field is touched, so the object keeps whatever it held.
        if (orderInfo == null) {
            return;
        }
        orderId = orderInfo.orderId;
        departure = orderInfo.travelInfo.departure;
        destination = orderInfo.travelInfo.destination;
        status = orderInfo.orderStatus;
        showNotifyPendingPayment = orderInfo.showNotifyPendingPayment;
        // Any other code, e.g. 3, leaves dispatchType as it was, which is null on a fresh object.
        if (orderInfo.dispatchType == 1) {
            dispatchType = GRAB;
        } else if (orderInfo.dispatchType == 2) {
            dispatchType = ASSIGN;
        }
        if (orderInfo.payInfo != null) {
            // A null or empty money string does not overwrite an existing money value.
            if (!TextUtils.isEmpty(orderInfo.payInfo.money)) {
                money = orderInfo.payInfo.money;
            }
            payMode = orderInfo.payInfo.payMode;
            advancePayStatus = orderInfo.payInfo.advancePayStatus;
        }
        // cancelBy is copied only when cancel information is present; otherwise it keeps its
        // previous value, 0 on a fresh object.
        if (orderInfo.orderCancelInfo != null) {
            cancelBy = orderInfo.orderCancelInfo.cancelBy;
        }
    }
}
