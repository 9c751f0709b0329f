package com.meituan.qcs.r.moudle.virtualtelprotect.api;

/** The order a protected call is for: id, state and the protected number. */
public class VirtualTelInfo {
    public String orderId;
    public int orderStatus;
    public String virtualPhone;
}
