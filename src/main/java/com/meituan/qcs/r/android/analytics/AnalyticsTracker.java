package com.meituan.qcs.r.android.analytics;

import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends page views and clicks, each named by its business id (bid), to the event log. Every event
 * carries the driver id and the position city id, and the order id when one is given.
 */
public class AnalyticsTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TYPE_CLICK = "click";
    public static final String TYPE_VIEW = "view";
    public static final String TYPE_PAGE_EXIT = "page_exit";

    protected AnalyticsTracker() {
    }

    /**
     * Builds the event's parameters and hands them to the event log; returns what was sent.
     */
    public static Map<String, Object> send(String type, String bid, String orderId, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put("event_type", type);
        event.put("bid", bid);
        if (orderId != null) {
            event.put("order_id", orderId);
        }
        if (!event.containsKey("driver_id")) {
            event.put("driver_id", AnalyticsHelper.getDriverId());
        }
        if (!event.containsKey("position_city_id")) {
            event.put("position_city_id", AnalyticsHelper.getPositionCityId());
        }
        event.put("env", AnalyticsHelper.getEnvironment());
        Logger.logEvent(bid == null || bid.isEmpty() ? type : bid, event);
        return event;
    }

    public static void track(String bid) {
        send(TYPE_CLICK, bid, null, null);
    }

    @SuppressWarnings("unchecked")
    public static void track(String bid, Map params) {
        send(TYPE_CLICK, bid, null, params);
    }

    public static void trackClick(String bid) {
        send(TYPE_CLICK, bid, null, null);
    }

    public static void trackClick(String bid, String orderId) {
        send(TYPE_CLICK, bid, orderId, null);
    }

    @SuppressWarnings("unchecked")
    public static void trackClick(String bid, String orderId, Map params) {
        send(TYPE_CLICK, bid, orderId, params);
    }

    public static void trackClickWithParams(String bid, Map<String, Object> params) {
        send(TYPE_CLICK, bid, null, params);
    }

    @SuppressWarnings("unchecked")
    public static void click(String bid, String orderId, Map params) {
        send(TYPE_CLICK, bid, orderId, params);
    }

    @SuppressWarnings("unchecked")
    public static void view(String bid, String orderId, Map params) {
        send(TYPE_VIEW, bid, orderId, params);
    }

    @SuppressWarnings("unchecked")
    public static void trackView(String bid, String orderId, Map params) {
        send(TYPE_VIEW, bid, orderId, params);
    }

    @SuppressWarnings("unchecked")
    public static void trackPageExit(String bid, String orderId, Map params) {
        send(TYPE_PAGE_EXIT, bid, orderId, params);
    }
}
