package com.meituan.qcs.r.module.bean.order;

import android.text.TextUtils;

import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

import java.io.Serializable;

/**
 * One order as the order pages show it: state ({@link OrderStatus} number), trip, fees,
 * passenger contact and rating, cancellation, and the flags the pages switch on.
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public int orderStatus;
    /** 1 grabbed, 2 assigned. */
    public int dispatchType;
    public TravelInfo travelInfo;
    public PayInfo payInfo;
    public OrderCancelInfo orderCancelInfo;
    /** Who is liable for the cancellation, when the order was cancelled. */
    public OrderCancelLiability cancelLiabilityNew;
    public FalseOrderInfo falseOrderInfo;
    public String passengerPhone;
    /** Protected number the driver calls instead of the passenger's own. */
    public String virtualPhone;
    public boolean displayTel;
    public String customerStar;
    public boolean isBlacklist;
    public boolean showNotifyPendingPayment;
    /** Set when only part of the order could be loaded. */
    public String orderInfoFailMessage;

    public String getOrderId() {
        return orderId;
    }

    /**
     * True when no next order (pre-order) waits after the given one, so the driver's run of trips
     * ends with it.
     */
    public boolean orderIsLastOrder(String orderId) {
        String nextOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        return nextOrderId == null || TextUtils.equals(nextOrderId, orderId);
    }
}
