package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 成功页倒计时结束、滑出后关闭。
 */
public final class CancelSubmittedAction implements Runnable {

    private final NaviReportActivity target;

    private CancelSubmittedAction(NaviReportActivity target) {
        this.target = target;
    }

    public static Runnable create(NaviReportActivity target) {
        return new CancelSubmittedAction(target);
    }

    @Override
    public void run() {
        target.finish();
    }
}
