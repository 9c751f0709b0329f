/*
 * Request body that pairs the current and destination coordinates, serialized as currCoord and
 * destCoord.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;

public class CheckDirectOrderRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("currCoord")
    public Coordinate currCoord;
    @SerializedName("destCoord")
    public Coordinate destCoord;

    /**
     * Stores both arguments as given with no null check; by default Gson leaves out a null
     * coordinate when it serializes.
     */
    public CheckDirectOrderRequestBody(Coordinate currCoord, Coordinate destCoord) {
        this.currCoord = currCoord;
        this.destCoord = destCoord;
    }
}
