/*
 * Holds order data that Gson fills from the JSON keys given in each @SerializedName, including a
 * nested CancelLiabilityNewVO object and a PassengerLocation. isValid decides whether the object
 * is usable from orderId alone, so the other fields are never checked.
 */
package com.meituan.qcs.r.android.model.order;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealTimeOrderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON key cancelLiabilityNewVO differs from the field name, so the annotation is what
     * links them.
     */
    @SerializedName("cancelLiabilityNewVO")
    public CancelLiabilityNewVO cancelLiabilityNew;
    @SerializedName("distance")
    public int distance;
    @SerializedName("money")
    public String money;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("passengerLocation")
    public PassengerLocation passengerLocation;
    @SerializedName("showPassengerLocationDistanceThreshold")
    public int showPassengerLocationDistanceThreshold;
    @SerializedName("time")
    public int time;

    /**
     * When PatchProxy reports support through changeQuickRedirect, the call goes to
     * accessDispatch; otherwise the constructor does nothing.
     */
    public RealTimeOrderInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c44ebd26ebefbfdd8188e14ea76ec93c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c44ebd26ebefbfdd8188e14ea76ec93c", new Class[0], Void.TYPE);
        }
    }

    /**
     * True only when orderId is neither null nor empty per TextUtils.isEmpty, so an orderId of ""
     * gives false even if distance and money are set.
     */
    public boolean isValid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "febb2b7ed22c335c250686d3c2f3fe90", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "febb2b7ed22c335c250686d3c2f3fe90", new Class[0], Boolean.TYPE)).booleanValue() : !TextUtils.isEmpty(this.orderId);
    }
}
