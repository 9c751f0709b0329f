/*
 * Builds and checks the notice shown when an order is cancelled: order id and status, remark,
 * liability title, subtitle and code, and a text to speak. The two buildOrderCancelNotice
 * factories fill a notice from a RealTimeOrderInfo or an OrderInfo. Each copies the id and status,
 * plus the CancelLiabilityNewVO title and subtitle when present. isValid then decides whether the
 * notice is usable. Each method first lets PatchProxy run a patched version if one exists.
 */
package com.meituan.qcs.r.android.model.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class OrderCancelNotice implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    @SerializedName("orderId")
    public String orderId;

    /**
     * 订单状态
     */
    @SerializedName("orderStatus")
    public int orderStatus;

    /**
     * 订单取消备注
     */
    @SerializedName("content")
    public String content;

    /**
     *  取消责任归属描述
     */
    @SerializedName("title")
    public String title;

    /**
     *  责任归属详细描述
     */
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * 取消责任方 1乘客 2 司机 3 平台
     */
    @SerializedName("liabCode")
    public int liabCode;

    /**
     * 播放语音
     */
    @SerializedName("broadcasting")
    public String broadcasting;

    /**
     * Does nothing beyond the patch check; the factories set fields afterward.
     */
    public OrderCancelNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7e7a13853d5478eb2e0afd501d7d7d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7e7a13853d5478eb2e0afd501d7d7d4", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when orderId is neither null nor empty and orderStatus is strictly greater than
     * OrderStatus.PAYED's value. A status equal to PAYED, or an empty id, gives false.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3431563f83c11cc71ec354760b1dc30", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3431563f83c11cc71ec354760b1dc30", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !TextUtils.isEmpty(this.orderId) && this.orderStatus > OrderStatus.PAYED.getValue();
    }

    /**
     * The argument must be non-null, since its fields are read directly. content, liabCode and
     * broadcasting are not copied and stay null or 0.
     */
    public static OrderCancelNotice buildOrderCancelNotice(RealTimeOrderInfo realTimeOrderInfo) {
        if (PatchProxy.isSupport(new Object[]{realTimeOrderInfo}, null, changeQuickRedirect, true, "07202619e51771c073326e9fbd8e0da8", 4611686018427387904L, new Class[]{RealTimeOrderInfo.class}, OrderCancelNotice.class)) {
            return (OrderCancelNotice) PatchProxy.accessDispatch(new Object[]{realTimeOrderInfo}, null, changeQuickRedirect, true, "07202619e51771c073326e9fbd8e0da8", new Class[]{RealTimeOrderInfo.class}, OrderCancelNotice.class);
        }
        OrderCancelNotice orderCancelNotice = new OrderCancelNotice();
        orderCancelNotice.orderStatus = realTimeOrderInfo.orderStatus;
        orderCancelNotice.orderId = realTimeOrderInfo.orderId;
        // Without a liability object, title and subtitle stay null, so callers must handle a
        // notice with no liability text.
        if (realTimeOrderInfo.cancelLiabilityNew != null) {
            orderCancelNotice.title = realTimeOrderInfo.cancelLiabilityNew.title;
            orderCancelNotice.subtitle = realTimeOrderInfo.cancelLiabilityNew.subtitle;
        }
        return orderCancelNotice;
    }

    /**
     * Same mapping as the RealTimeOrderInfo overload, read from an OrderInfo; keep the two in step
     * when fields are added.
     */
    public static OrderCancelNotice buildOrderCancelNotice(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, null, changeQuickRedirect, true, "4af0c9eff0d1cbb910dafcb9f897a564", 4611686018427387904L, new Class[]{OrderInfo.class}, OrderCancelNotice.class)) {
            return (OrderCancelNotice) PatchProxy.accessDispatch(new Object[]{orderInfo}, null, changeQuickRedirect, true, "4af0c9eff0d1cbb910dafcb9f897a564", new Class[]{OrderInfo.class}, OrderCancelNotice.class);
        }
        OrderCancelNotice orderCancelNotice = new OrderCancelNotice();
        orderCancelNotice.orderStatus = orderInfo.orderStatus;
        orderCancelNotice.orderId = orderInfo.orderId;
        if (orderInfo.cancelLiabilityNew != null) {
            orderCancelNotice.title = orderInfo.cancelLiabilityNew.title;
            orderCancelNotice.subtitle = orderInfo.cancelLiabilityNew.subtitle;
        }
        return orderCancelNotice;
    }
}
