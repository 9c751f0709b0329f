/*
 * Gson-mapped push payload naming a navigation target: an address, an order id, a POI id and a
 * nested PushNaviPoint coordinate.
 */
package com.meituan.qcs.r.android.model.push;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PushNaviLocation {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("address")
    public String address;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("poiId")
    public String poiId;
    @SerializedName("point")
    public PushNaviPoint point;
}
