package com.meituan.qcs.r.module.toolkit.statics;

import android.app.Activity;

import java.util.Map;

/** Page-view and click events of a page, recorded through {@link StaticsHelper}. */
public final class StaticsTracker {

    private StaticsTracker() {
    }

    public static void init(Activity activity) {
        StaticsHelper.report("init", activity.getClass().getName(), "", null);
    }

    public static void register(Activity activity) {
        StaticsHelper.report("register", activity.getClass().getName(), "", null);
    }

    public static void trackPageView(Activity activity, String bid, String cid, Map<String, Object> values) {
        StaticsHelper.report("mv", cid, bid, values);
    }

    public static void trackEvent(Activity activity, String bid, String cid, Map<String, Object> values) {
        StaticsHelper.report("mc", cid, bid, values);
    }
}
