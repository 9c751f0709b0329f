package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 子面板提交后在视图线程上执行 {@link OrderNavigationFragment#dismissLoading()}。
 */
public final class DismissLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OrderNavigationFragment.CommitCallback callback;

    public DismissLoadingRunnable(OrderNavigationFragment.CommitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OrderNavigationFragment.CommitCallback.lambda$run$0(callback);
    }
}
