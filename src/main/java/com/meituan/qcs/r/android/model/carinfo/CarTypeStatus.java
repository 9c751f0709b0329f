/*
 * Gson target for a yes or no answer: result holds the boolean outcome and reason the accompanying
 * text, null when the JSON omits it.
 */
package com.meituan.qcs.r.android.model.carinfo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CarTypeStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("result")
    public boolean result;
    @SerializedName("reason")
    public String reason;
}
