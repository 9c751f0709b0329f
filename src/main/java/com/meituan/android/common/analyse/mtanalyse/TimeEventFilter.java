package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.EventFilter;

/**
 * Reports when the last report it allowed is at least INTERVAL seconds older than the event (the
 * first event always is).
 */
final class TimeEventFilter implements EventFilter {

    static final int INTERVAL = 5 * 60;

    private int lastReportTime = -1;

    @Override
    public synchronized boolean accept(Event event) {
        if (event == null || event.tm == null) {
            return false;
        }
        if (lastReportTime < 0 || event.tm - lastReportTime >= INTERVAL) {
            lastReportTime = event.tm;
            return true;
        }
        return false;
    }
}
