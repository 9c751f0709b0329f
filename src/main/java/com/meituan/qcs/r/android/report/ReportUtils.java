package com.meituan.qcs.r.android.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Navigation statistics of the on-road pages.
 */
public class ReportUtils {

    private ReportUtils() {
    }

    public static void reportStartNavigation(int orderStatus, String orderId, String naviApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        params.put("navi_app", naviApp);
        EventReporter.reportClick("navi_start", orderId, params);
    }

    public static void reportCloseNavigation(int orderStatus, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        EventReporter.reportClick("navi_close", orderId, params);
    }
}
