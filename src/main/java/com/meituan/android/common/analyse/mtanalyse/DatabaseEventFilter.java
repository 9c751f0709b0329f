package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.EventFilter;

/**
 * Reports once a full batch (Analyzer.BATCH_SIZE events) is waiting.
 */
final class DatabaseEventFilter implements EventFilter {

    private final EventDatabase database;

    DatabaseEventFilter(EventDatabase database) {
        this.database = database;
    }

    @Override
    public boolean accept(Event event) {
        return database.count() >= Analyzer.BATCH_SIZE;
    }
}
