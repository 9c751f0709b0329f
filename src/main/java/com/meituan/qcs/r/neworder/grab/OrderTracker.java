package com.meituan.qcs.r.neworder.grab;

import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks what the driver does on the grab page that is shown now: page views, labels, the take
 * click, the outcome and how long the page stayed. Each event is logged with the page's order and
 * kept (latest 50) for the developer pages.
 */
public final class OrderTracker {

    private static final String TAG = "OrderTracker";
    private static final int MAX_EVENTS = 50;
    private static final OrderTracker INSTANCE = new OrderTracker();

    @Nullable
    private Object page;
    private String orderId = "";
    private int startDistance;
    private int totalDistance;
    private final List<String> events = new ArrayList<>();

    private OrderTracker() {
    }

    public static OrderTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Object page) {
        this.page = page;
    }

    public synchronized void detach() {
        this.page = null;
    }

    public synchronized void setOrderInfo(int startDistance, String orderId, int totalDistance) {
        this.startDistance = startDistance;
        this.orderId = orderId == null ? "" : orderId;
        this.totalDistance = totalDistance;
    }

    public void addPageInfo() {
        record("page_info", "start=" + startDistance + ",total=" + totalDistance);
    }

    public void reportPageView(String orderId, String orderType) {
        record("page_view", orderId + "," + orderType);
    }

    public void pageDisappear() {
        record("page_disappear", orderId);
    }

    public void reportLabel(String key, String value) {
        record("label", key + "=" + value);
    }

    public void reportTakeOrderClick(String orderId) {
        record("take_click", orderId);
    }

    public void reportOrderAccepted(String orderId) {
        record("accepted", orderId);
    }

    public void reportStayDuration(long durationMillis) {
        record("stay", String.valueOf(durationMillis));
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String event, String value) {
        QcsLogger.log(TAG, event + ": " + value);
        events.add(event + ":" + value);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }
}
