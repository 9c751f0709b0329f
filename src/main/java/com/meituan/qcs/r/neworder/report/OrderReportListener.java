package com.meituan.qcs.r.neworder.report;

/** Receives the report events (key and value) of an order card's parts. */
public interface OrderReportListener {
    void onReport(String key, String value);
}
