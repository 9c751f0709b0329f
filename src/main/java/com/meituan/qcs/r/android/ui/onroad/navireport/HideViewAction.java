package com.meituan.qcs.r.android.ui.onroad.navireport;

/**
 * 滑出动画结束后隐藏视图。
 */
public final class HideViewAction implements Runnable {

    private final android.view.View target;

    private HideViewAction(android.view.View target) {
        this.target = target;
    }

    public static Runnable create(android.view.View target) {
        return new HideViewAction(target);
    }

    @Override
    public void run() {
        NaviReportActivity.hideView(target);
    }
}
