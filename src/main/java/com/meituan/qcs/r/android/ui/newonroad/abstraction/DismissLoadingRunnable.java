package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 子面板提交后在视图线程上执行 {@link OrderNavigationFragment#dismissLoading()}。
 */
public final class DismissLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OrderNavigationFragment$1 callback;

    public DismissLoadingRunnable(OrderNavigationFragment$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OrderNavigationFragment$1.lambda$run$0(callback);
    }
}
