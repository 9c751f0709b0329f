/*
 * Gson holder for a rest state and its timestamp; status is meant to be compared with STATUS_REST
 * or STATUS_FREE.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class RestStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("status")
    public int status;
    @SerializedName("timeStamp")
    public long timeStamp;

    public static final int STATUS_REST = 1;

    public static final int STATUS_FREE = 2;
}
