package com.meituan.qcs.r.module.toolkit.statics;

import java.util.Map;

/** View and page-view events of the application, recorded through {@link StaticsHelper}. */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    private static String cidOf(Object page, String cid) {
        if (cid != null && !cid.isEmpty()) {
            return cid;
        }
        return page == null ? "" : page.getClass().getName();
    }

    public static void reportView(Object page, String bid, String cid, Map<String, Object> values) {
        StaticsHelper.report("mv", cidOf(page, cid), bid, values);
    }

    public static void reportPageView(Object page, String bid, String cid, Map<String, Object> values) {
        StaticsHelper.report("pv", cidOf(page, cid), bid, values);
    }

    public static void reportClick(Object page, String bid, String cid, Map<String, Object> values) {
        StaticsHelper.report("mc", cidOf(page, cid), bid, values);
    }
}
