package com.meituan.qcs.r.module.im.api;

/** The order a chat belongs to: its id and state. */
public class IMOrderParams {
    public String orderId;
    public int orderStatus;
}
