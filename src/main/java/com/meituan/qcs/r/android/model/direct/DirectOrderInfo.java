/*
 * Plain data holder that Gson fills from the JSON keys named in each @SerializedName: a
 * direct-order flag, a remaining count and a destination string.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 快靠司机Model.
 */
public class DirectOrderInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("isCurrentInDirectOrder")
    public boolean isCurrentInDirectOrder;

    @SerializedName("remainTimes")
    public int remainTimes;

    @SerializedName("currentDestination")
    public String currentDestination;
}
