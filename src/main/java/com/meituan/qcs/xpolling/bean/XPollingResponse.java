/*
 * Response body filled by Gson: ResponseMeta under md, int s, string sd and a Packet list under
 * msgs, with no logic of its own.
 */
package com.meituan.qcs.xpolling.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class XPollingResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("md")
    public ResponseMeta md;

    @SerializedName("s")
    public int s;

    @SerializedName("sd")
    public String sd;

    @SerializedName("msgs")
    public List<Packet> msgs;
}
