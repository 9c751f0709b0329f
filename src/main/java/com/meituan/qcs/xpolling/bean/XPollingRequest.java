/*
 * Request body shaped for Gson: RequestMeta under md and the outgoing Packet list under msgs, both
 * null until assigned.
 */
package com.meituan.qcs.xpolling.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class XPollingRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("md")
    public RequestMeta md;

    @SerializedName("msgs")
    public List<Packet> msgs;
}
