/*
 * Gson-mapped rider work status, whose workStatus string takes the named values ONLINE or OFFLINE.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class WorkStatus {
    /**
     * These constants match the exact uppercase strings carried in workStatus.
     */
    public static final String OFFLINE = "OFFLINE";
    public static final String ONLINE = "ONLINE";
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("workStatus")
    public String workStatus;
}
