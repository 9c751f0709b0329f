package com.meituan.qcs.r.android.analytics;

import java.util.Map;

/**
 * Page views and clicks with an order id, sent through {@link AnalyticsTracker}.
 */
public class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void reportPageView(String bid, String orderId, Map<String, Object> params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_VIEW, bid, orderId, params);
    }

    public static void reportClick(String bid, String orderId, Map<String, Object> params) {
        AnalyticsTracker.send(AnalyticsTracker.TYPE_CLICK, bid, orderId, params);
    }
}
