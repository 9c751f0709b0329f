package com.meituan.qcs.r.neworder.assign;

import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the assigned-order page shown now: its order, appear/disappear and the events of its
 * parts. Events are logged and kept (latest 50) for the developer pages.
 */
public final class PageMonitor {

    private static final String TAG = "PageMonitor";
    private static final int MAX_EVENTS = 50;
    private static final PageMonitor INSTANCE = new PageMonitor();

    @Nullable
    private Object page;
    private String pageName = "";
    private String orderId = "";
    private final List<String> events = new ArrayList<>();

    private PageMonitor() {
    }

    public static PageMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Object page) {
        this.page = page;
        resetPageName(page);
    }

    public synchronized void detach() {
        page = null;
    }

    public synchronized void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    public synchronized void resetPageName(Object page) {
        this.pageName = page == null ? "" : page.getClass().getSimpleName();
    }

    public void pageAppear(String orderId) {
        record("appear", orderId);
    }

    public void pageDisappear() {
        record("disappear", orderId);
    }

    public void reportEvent(String modelCid, String valCid) {
        record("event", modelCid + "=" + valCid);
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void record(String event, String value) {
        QcsLogger.log(TAG, pageName + " " + event + ": " + value);
        events.add(event + ":" + value);
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }
}
