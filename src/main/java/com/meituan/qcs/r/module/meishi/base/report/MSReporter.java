package com.meituan.qcs.r.module.meishi.base.report;

import com.meituan.qcs.r.module.toolkit.statics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-view, view and click reports of the camera module; the page name is the report's cid.
 */
public final class MSReporter {

    private MSReporter() {
    }

    public static void reportPageView(String pageName) {
        StatisticsReporter.reportPageView(null, null, pageName, new HashMap<>());
    }

    public static void reportView(String pageName, String bid) {
        StatisticsReporter.reportView(null, bid, pageName, new HashMap<>());
    }

    /**
     * @param title the text of the clicked button
     * @param type  the kind of the clicked element
     */
    public static void reportClick(String pageName, String bid, String title, int type) {
        Map<String, Object> values = new HashMap<>();
        values.put("title", title);
        values.put("type", type);
        StatisticsReporter.reportClick(null, bid, pageName, values);
    }
}
