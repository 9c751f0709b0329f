package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.EventFilter;

/**
 * Reports when the app starts or quits, so a session's events leave with its end.
 */
final class DefaultEventFilter implements EventFilter {

    @Override
    public boolean accept(Event event) {
        return event != null && ("start".equals(event.nm) || "quit".equals(event.nm));
    }
}
