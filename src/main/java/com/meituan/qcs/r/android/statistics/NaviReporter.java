package com.meituan.qcs.r.android.statistics;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of in-app navigation: route planning failures and how long planning took, for the
 * current order.
 */
public final class NaviReporter {

    private static final NaviReporter INSTANCE = new NaviReporter();

    private NaviReporter() {
    }

    public static NaviReporter getInstance() {
        return INSTANCE;
    }

    private static Map<String, Object> orderParams() {
        Map<String, Object> params = new HashMap<>();
        OrderInfo order = ReportHelper.getCurrentOrder();
        params.put("status", order == null ? -1 : order.orderStatus);
        return params;
    }

    private static String orderId() {
        OrderInfo order = ReportHelper.getCurrentOrder();
        return order == null ? null : order.orderId;
    }

    public void reportError(int code) {
        Map<String, Object> params = orderParams();
        params.put("code", code);
        EventReporter.reportPageView("navi_route_error", orderId(), params);
    }

    public void reportNaviDuration(long startTime, long endTime) {
        Map<String, Object> params = orderParams();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("duration", endTime - startTime);
        EventReporter.reportPageView("navi_route_duration", orderId(), params);
    }
}
