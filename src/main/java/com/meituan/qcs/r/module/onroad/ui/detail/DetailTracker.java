package com.meituan.qcs.r.module.onroad.ui.detail;

import com.meituan.qcs.logger.QcsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the driver's actions on the on-road order detail: each action is logged and kept
 * (latest 50) for the developer pages.
 */
public final class DetailTracker {

    private static final String TAG = "DetailTracker";
    private static final int MAX_EVENTS = 50;
    private static final DetailTracker INSTANCE = new DetailTracker();

    private final List<String> events = new ArrayList<>();

    private DetailTracker() {
    }

    public static DetailTracker getInstance() {
        return INSTANCE;
    }

    public void trackCancelOrder(String orderId) {
        record("cancel_order:" + orderId);
    }

    public void reportCallClick() {
        record("call_passenger");
    }

    public void reportMessageClick() {
        record("message_passenger");
    }

    public void trackModifyDestination() {
        record("modify_destination");
    }

    public void trackCustomerService() {
        record("customer_service");
    }

    public void trackChangeTelNo() {
        record("change_tel");
    }

    public void trackChangeTelShow() {
        record("change_tel_show");
    }

    public void trackChangeTelConfirm() {
        record("change_tel_confirm");
    }

    public void trackChangeTelCancel() {
        record("change_tel_cancel");
    }

    public void trackExceptionReport() {
        record("exception_report");
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String event) {
        QcsLogger.log(TAG, event);
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }
}
