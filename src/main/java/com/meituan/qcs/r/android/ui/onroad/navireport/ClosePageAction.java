package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 页面滑出后关闭。
 */
public final class ClosePageAction implements Runnable {

    private final NaviReportActivity target;

    private ClosePageAction(NaviReportActivity target) {
        this.target = target;
    }

    public static Runnable create(NaviReportActivity target) {
        return new ClosePageAction(target);
    }

    @Override
    public void run() {
        target.finish();
    }
}
