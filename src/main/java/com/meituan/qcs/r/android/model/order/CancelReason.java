/*
 * One selectable cancellation reason, read from JSON by Gson: a numeric code plus its text.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CancelReason {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    public int code;
    @SerializedName("reason")
    public String reason;
}
