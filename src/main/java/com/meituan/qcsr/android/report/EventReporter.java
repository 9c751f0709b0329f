package com.meituan.qcsr.android.report;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.Event;
import com.meituan.android.common.statistics.entity.EventData;
import com.meituan.android.common.statistics.entity.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports user actions to the statistics SDK: clicks, page views and general events, each with its
 * event id and, where given, the order id and extra values.
 */
public final class EventReporter {

    private EventReporter() {
    }

    private static void send(EventType type, String eventId, String action, String orderId, Map<String, Object> params) {
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        if (orderId != null) {
            values.put("orderId", orderId);
        }
        EventData data = new EventData();
        data.values = values;
        Event event = new Event();
        event.type = type;
        event.eventId = eventId;
        event.action = action;
        event.data = data;
        Statistics.getInstance().report(event);
    }

    public static void report(String eventId) {
        send(EventType.MGE, eventId, "view", null, null);
    }

    public static void report(String eventId, String orderId, Map<String, Object> params) {
        send(EventType.MGE, eventId, "view", orderId, params);
    }

    public static void reportEvent(String eventId, String orderId) {
        send(EventType.MGE, eventId, "view", orderId, null);
    }

    public static void reportEvent(String eventId, String orderId, Map<String, Object> params) {
        send(EventType.MGE, eventId, "view", orderId, params);
    }

    public static void reportWithParams(String eventId, String orderId, Map<String, Object> params) {
        send(EventType.MGE, eventId, "view", orderId, params);
    }

    public static void reportClick(String eventId) {
        send(EventType.CLICK, eventId, "click", null, null);
    }

    public static void reportClick(String eventId, String orderId) {
        send(EventType.CLICK, eventId, "click", orderId, null);
    }

    public static void reportPageView(String eventId) {
        send(EventType.PV, eventId, "view", null, null);
    }
}
