package com.meituan.qcsr.android.report;

import java.util.Map;

/**
 * Reports an event of an order page, with the order id and extra values.
 */
public final class Reporter {

    private Reporter() {
    }

    public static void report(String eventId, String orderId, Map<String, Object> values) {
        EventReporter.report(eventId, orderId, values);
    }
}
