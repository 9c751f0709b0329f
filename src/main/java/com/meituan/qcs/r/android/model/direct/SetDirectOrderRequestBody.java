/*
 * Work-setting request for a direct-order destination: type, address, display name, coordinate and
 * id, plus the current coordinate. Its fields mirror WorkSettingInfo, except that it adds
 * currentCoordinate and has none of the active-flag, remainTimes, dispatch or trainOrder fields.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;

public class SetDirectOrderRequestBody extends BaseWorkSettingRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("destType")
    public int destType;
    @SerializedName("address")
    public String address;
    @SerializedName("displayName")
    public String displayName;

    @SerializedName("coordinate")
    public Coordinate coordinate;
    @SerializedName("currentCoordinate")
    public Coordinate currentCoordinate;

    @SerializedName("id")
    public String id;
}
