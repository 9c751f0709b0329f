/*
 * Gson model of the work settings: destination details, whether a direct order is active, the
 * remaining times, the dispatch type and the train-order scope.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;

public class WorkSettingInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("destType")
    public int destType;
    @SerializedName("address")
    public String address;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("isCurrentInDirectOrder")
    public boolean isCurrentInDirectOrder;
    @SerializedName("coordinate")
    public Coordinate coordinate;
    @SerializedName("id")
    public String id;
    @SerializedName("remainTimes")
    public int remainTimes;
    @SerializedName("dispatchType")
    public String dispatchType;
    /**
     * Defaults to true when the key is absent, unlike the other booleans here, which default to
     * false.
     */
    @SerializedName("trainOrder")
    public boolean trainOrder = true;
}
