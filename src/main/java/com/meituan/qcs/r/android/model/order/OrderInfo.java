/*
 * Gson-deserialized, Java-serializable details of one order. It covers id and status, passenger
 * phone and portrait, review, travel, payment and cancellation data, price display entries,
 * deadline strings and display flags. Only six fields have getter and setter pairs; the rest are
 * used directly as public fields. isValid counts an order as present once orderId is non-empty.
 * OrderCancelNotice.buildOrderCancelNotice(OrderInfo) copies its id, status and liability texts
 * into a notice.
 */
package com.meituan.qcs.r.android.model.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.evaluation.EvaluationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 乘客信息
 */
public class OrderInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so stored instances stay readable when fields are added; every nested model type must
     * remain Serializable for serialization to succeed.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderStatus")
    public int orderStatus;

    /**
     * 乘客电话
     */
    @SerializedName("passengerPhone")
    public String passengerPhone;

    /**
     * 乘客头像
     */
    @SerializedName("passengerPortrait")
    public String passengerPortrait;

    /**
     * 评论信息
     */
    @SerializedName("reviewInfo")
    public EvaluationInfo reviewInfo;

    /**
     * 行程信息
     */
    @SerializedName("travelInfo")
    public TravelInfo travelInfo;

    /**
     * 行程费用
     */
    @SerializedName("payInfo")
    public PayInfo payInfo;

    /**
     * 取消订单信息
     */
    @SerializedName("orderCancelVO")
    public OrderCancelInfo orderCancelInfo;
    /**
     * 是否差评
     */
    @SerializedName("customerStar")
    public String customerStar;

    @SerializedName("usedDisclaimer")
    public boolean usedDisclaimer;

    /**
     * CancelReasonList documents the same JSON key as 1 for using the disclaimer service and 0 for
     * not.
     */
    @SerializedName("responsibility")
    public int responsibility;

    @SerializedName("showNotifyPendingPayment")
    public boolean showNotifyPendingPayment;

    /**
     * Null when the response has no liability object; buildOrderCancelNotice checks for that
     * before reading title and subtitle.
     */
    @SerializedName("cancelLiabilityNewVO")
    public CancelLiabilityNewVO cancelLiabilityNew;

    /**
     * 打到包车时间
     */
    @SerializedName("arriveDepDeadline")
    public String arriveDepDeadline;

    /**
     * 打到包车时间戳
     */
    @SerializedName("arriveDepDeadlineTimestamp")
    public String arriveDepDeadlineTimestamp;

    /**
     *
     * 到达起点超时金额
     */
    @SerializedName("priceShowList")
    public List<PriceShow> priceShowList;

    /**
     * 是否显示乘客手机号
     */
    @SerializedName("displayTel")
    public boolean displayTel;

    /**
     * Arrive Passenger Location Timeout Wait Time, by second
     */
    @SerializedName("arrivePassengerLocationTime")
    public int arrivePassengerLocationTime;
    /**
     * Only the patch check runs here; Gson fills the fields afterwards.
     */
    public OrderInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10e0833a5ef7983b7c8abf0ed7022b5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10e0833a5ef7983b7c8abf0ed7022b5b", new Class[0], Void.TYPE);
        }
    }

    /**
     * These accessors are plain field reads and writes. Since the fields are public and code may
     * bypass them, put no logic here that must always run.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerPortrait() {
        return passengerPortrait;
    }

    public void setPassengerPortrait(String passengerPortrait) {
        this.passengerPortrait = passengerPortrait;
    }

    public TravelInfo getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(TravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Checks only that orderId is non-null and non-empty. Status and nested objects may still be
     * missing: an OrderInfo with orderId "x" and a null travelInfo passes.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e1bfc65b72d562801e8a785fbc5b702", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e1bfc65b72d562801e8a785fbc5b702", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(orderId);
    }
}
