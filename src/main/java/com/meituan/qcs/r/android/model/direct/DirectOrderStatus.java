/*
 * Gson model of direct-order status: an active flag, the destination text and an address-cleared
 * flag. Missing keys leave false or null.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class DirectOrderStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("isCurrentInDirectOrder")
    public boolean isCurrentInDirectOrder;
    @SerializedName("directOrderDestination")
    public String directOrderDestination;
    @SerializedName("isDirectOrderAddressCleared")
    public boolean isDirectOrderAddressCleared;
}
