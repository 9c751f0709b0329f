package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 上报成功、当前页滑出后显示成功页。
 */
public final class ReportSubmittedAction implements Runnable {

    private final NaviReportActivity target;

    private ReportSubmittedAction(NaviReportActivity target) {
        this.target = target;
    }

    public static Runnable create(NaviReportActivity target) {
        return new ReportSubmittedAction(target);
    }

    @Override
    public void run() {
        NaviReportActivity.showSuccess(target);
    }
}
