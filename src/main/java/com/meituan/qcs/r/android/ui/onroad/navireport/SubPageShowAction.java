package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 一级页滑出后显示子问题页。
 */
public final class SubPageShowAction implements Runnable {

    private final NaviReportActivity target;

    private SubPageShowAction(NaviReportActivity target) {
        this.target = target;
    }

    public static Runnable create(NaviReportActivity target) {
        return new SubPageShowAction(target);
    }

    @Override
    public void run() {
        target.subPageStub.setVisibility(android.view.View.VISIBLE);
        target.slideInView(target.subPageView);
    }
}
