package com.meituan.qcs.r.module.history.list;

import android.app.Activity;

/** The history statistics ({@link com.meituan.qcs.r.module.history.detail.PageTracker}) as the list page names them. */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    private static com.meituan.qcs.r.module.history.detail.PageTracker tracker() {
        return com.meituan.qcs.r.module.history.detail.PageTracker.getInstance();
    }

    public void attach(Activity activity) {
        tracker().attach(activity);
    }

    public void detach() {
        tracker().detach();
    }

    public void resetPageName(Activity activity) {
        tracker().resetPageName(activity);
    }

    public void trackOrderClick(String orderId) {
        tracker().trackOrderClick(orderId);
    }
}
