package com.meituan.qcs.r.android.m;

/**
 * The same statistics events as {@link com.meituan.qcs.r.android.analytics.AnalyticsHelper}, under
 * the name that some screens import.
 */
public class AnalyticsHelper extends com.meituan.qcs.r.android.analytics.AnalyticsHelper {

    private AnalyticsHelper() {
    }
}
