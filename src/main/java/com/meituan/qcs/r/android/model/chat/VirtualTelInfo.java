/*
 * Holds a requestId string together with a virtualNumber string, both read by Gson and left null
 * when the JSON lacks them.
 */
package com.meituan.qcs.r.android.model.chat;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 语音呼叫的虚拟号码信息
 */
public class VirtualTelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("requestId")
    public String requestId;

    @SerializedName("virtualNumber")
    public String virtualNumber;
}
