package com.meituan.qcs.r.module.order.going.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payload of the "ChangeDestination" push: the passenger moved the destination of a running order.
 */
public class ChangeDestinationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("destination")
    public DestinationLocation destination;
    @SerializedName("changeTime")
    public long changeTime;
}
