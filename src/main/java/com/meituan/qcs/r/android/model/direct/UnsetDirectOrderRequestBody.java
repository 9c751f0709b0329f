/*
 * Work-setting request for clearing a direct-order destination; it carries only the current
 * coordinate.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;

public class UnsetDirectOrderRequestBody extends BaseWorkSettingRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("currentCoordinate")
    public Coordinate currentCoordinate;

    /**
     * Leaves currentCoordinate null, and Gson then omits that key unless serializeNulls is
     * enabled.
     */
    public UnsetDirectOrderRequestBody() {
    }

    public UnsetDirectOrderRequestBody(Coordinate currentCoordinate) {
        this.currentCoordinate = currentCoordinate;
    }
}
