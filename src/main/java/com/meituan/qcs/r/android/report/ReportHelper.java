package com.meituan.qcs.r.android.report;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the on-road and cancel pages; each event carries the order's status and id.
 */
public class ReportHelper {
    public static ChangeQuickRedirect patchRedirect;

    private ReportHelper() {
    }

    /** The order the driver is serving, or null. */
    public static OrderInfo getCurrentOrder() {
        GoingOrder order = GoingOrderManager.getInstance().getCurrentOrder();
        return order == null ? null : order.getOrderInfo();
    }

    public static void reportPageDuration(long startTime, long stopTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("stop_time", stopTime);
        OrderInfo order = getCurrentOrder();
        EventReporter.reportPageView("page_duration", order == null ? null : order.orderId, params);
    }

    private static Map<String, Object> cancelParams(int orderStatus, boolean hasDuty) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", orderStatus);
        params.put("duty", hasDuty);
        return params;
    }

    public static void reportCancelClick(int orderStatus, String orderId, boolean hasDuty, String reason) {
        Map<String, Object> params = cancelParams(orderStatus, hasDuty);
        params.put("cancel_code", reason);
        EventReporter.reportClick("cancel_order", orderId, params);
    }

    public static void reportCancelRulesClick(int orderStatus, String orderId, boolean hasDuty) {
        EventReporter.reportClick("cancel_rules", orderId, cancelParams(orderStatus, hasDuty));
    }

    public static void reportPageView(int orderStatus, String orderId, boolean hasDuty, long startTime, long stopTime) {
        Map<String, Object> params = cancelParams(orderStatus, hasDuty);
        params.put("start_time", startTime);
        params.put("end_time", stopTime);
        EventReporter.reportPageView("cancel_page", orderId, params);
    }
}
