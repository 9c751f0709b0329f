/*
 * Gson-mapped wrapper for a single dispatchType string read from the "dispatchType" JSON key.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class DispatchType {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("dispatchType")
    public String dispatchType;
}
