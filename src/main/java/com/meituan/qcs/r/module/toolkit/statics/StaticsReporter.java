package com.meituan.qcs.r.module.toolkit.statics;

import android.app.Activity;

/** Page open/show events, recorded through {@link StaticsHelper} under the page's class name. */
public final class StaticsReporter {

    private StaticsReporter() {
    }

    public static void registerPage(Activity activity) {
        StaticsHelper.report("register", activity.getClass().getName(), "", null);
    }

    public static void trackPage(Activity activity) {
        StaticsHelper.report("pv", activity.getClass().getName(), "", null);
    }

    public static void reportOpen(Activity activity) {
        StaticsHelper.report("open", activity.getClass().getName(), "", null);
    }

    public static void reportShow(Activity activity) {
        StaticsHelper.report("show", activity.getClass().getName(), "", null);
    }
}
