package com.meituan.qcs.r.android.statistics;

/**
 * The same event tracking as {@link com.meituan.qcs.r.android.analytics.AnalyticsTracker}, under
 * the name that some screens import.
 */
public class AnalyticsTracker extends com.meituan.qcs.r.android.analytics.AnalyticsTracker {

    private AnalyticsTracker() {
    }
}
