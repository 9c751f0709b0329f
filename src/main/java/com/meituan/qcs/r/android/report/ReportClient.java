package com.meituan.qcs.r.android.report;

import java.util.Map;

/**
 * Sends one statistics event with an order id; see {@link EventReporter}.
 */
public class ReportClient {

    private ReportClient() {
    }

    @SuppressWarnings("unchecked")
    public static void report(String bid, String orderId, Map params) {
        EventReporter.report(bid, orderId, params);
    }
}
