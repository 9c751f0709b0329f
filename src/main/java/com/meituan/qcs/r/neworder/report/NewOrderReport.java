package com.meituan.qcs.r.neworder.report;

import com.meituan.qcs.logger.QcsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports how showing a new-order page went ("success" once the page is up). The results are
 * logged and kept (latest 20) for the developer pages.
 */
public final class NewOrderReport {

    private static final String TAG = "NewOrderReport";
    private static final int MAX = 20;
    private static final List<String> RESULTS = new ArrayList<>();

    private NewOrderReport() {
    }

    public static synchronized void reportResult(String result) {
        QcsLogger.log(TAG, "new order page: " + result);
        RESULTS.add(result);
        if (RESULTS.size() > MAX) {
            RESULTS.remove(0);
        }
    }

    /** The same as {@link #reportResult}. */
    public static void report(String result) {
        reportResult(result);
    }
}
