package com.meituan.passport.utils;

import android.content.Context;
import android.util.Log;

/**
 * Notes the passport page views and clicks (event id and page id) in the log.
 */
public final class AnalyticsTracker {
    private static final String TAG = "PassportAnalytics";

    private AnalyticsTracker() {
    }

    public static void trackPageView(Context context, String bid, String cid) {
        Log.d(TAG, "view " + bid + " " + cid + " " + context.getClass().getSimpleName());
    }

    public static void trackClick(Context context, String bid, String cid) {
        Log.d(TAG, "click " + bid + " " + cid + " " + context.getClass().getSimpleName());
    }

    public static void trackView(android.support.v4.app.Fragment fragment, String bid, String cid) {
        Log.d(TAG, "view " + bid + " " + cid + " " + fragment.getClass().getSimpleName());
    }

    public static void trackClick(android.support.v4.app.Fragment fragment, String bid, String cid) {
        Log.d(TAG, "click " + bid + " " + cid + " " + fragment.getClass().getSimpleName());
    }

    public static void trackEvent(android.support.v4.app.Fragment fragment, String bid, String cid) {
        Log.d(TAG, "event " + bid + " " + cid + " " + fragment.getClass().getSimpleName());
    }
}
