package com.meituan.qcs.r.android.report;

import com.meituan.qcs.r.android.analytics.AnalyticsTracker;

import java.util.Map;

/**
 * Page views and clicks named by business id, with an optional order id and parameters, sent
 * through {@link AnalyticsTracker}.
 */
public class EventReporter {

    private EventReporter() {
    }

    public static void reportClick(String bid) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, bid, null, null);
    }

    public static void reportClick(String bid, String orderId) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, bid, orderId, null);
    }

    public static void reportClick(String bid, String orderId, Map<String, Object> params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, bid, orderId, params);
    }

    public static void reportClickWithParams(String bid, String orderId, Map<String, Object> params) {
        reportClick(bid, orderId, params);
    }

    public static void logClick(String bid) {
        reportClick(bid);
    }

    public static void logClickEvent(String bid, String orderId, Map<String, Object> params) {
        reportClick(bid, orderId, params);
    }

    public static void reportView(String bid, String orderId) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, bid, orderId, null);
    }

    public static void reportPageView(String bid, String orderId, Map<String, Object> params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, bid, orderId, params);
    }

    public static void logViewEvent(String bid, String orderId, Map<String, Object> params) {
        reportPageView(bid, orderId, params);
    }

    @SuppressWarnings("unchecked")
    public static void reportEvent(String bid, String orderId, Map params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, bid, orderId, params);
    }

    public static void report(String bid, String orderId, Map<String, Object> params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, bid, orderId, params);
    }
}
