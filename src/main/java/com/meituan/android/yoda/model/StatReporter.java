package com.meituan.android.yoda.model;

import com.meituan.android.common.statistics.Statistics;

import java.util.Map;

/**
 * Files a statistics event of a verification (its bid and cid come with the values).
 */
public final class StatReporter {

    private final Map<String, Object> params;

    private StatReporter(Map<String, Object> params) {
        this.params = params;
    }

    public static StatReporter of(Map<String, Object> params) {
        return new StatReporter(params);
    }

    public void report() {
        if (params == null) {
            return;
        }
        Statistics.getChannel("techportal").writeModelClick(String.valueOf(params.get("cid")),
                String.valueOf(params.get("bid")), params, null);
    }
}
