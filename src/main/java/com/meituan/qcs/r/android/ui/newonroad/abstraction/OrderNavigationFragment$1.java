package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderNavigationFragment$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OrderNavigationFragment fragment;

    public OrderNavigationFragment$1(OrderNavigationFragment orderNavigationFragment) {
        this.fragment = orderNavigationFragment;
    }

    public static void lambda$run$0(OrderNavigationFragment$1 this$0) {
        if (PatchProxy.isSupport(new Object[0], this$0, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this$0, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            this$0.fragment.dismissLoading();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.fragment.getView() != null) {
            View view = this.fragment.getView();
            Runnable runnable;
            if (PatchProxy.isSupport(new Object[]{this}, null, DismissLoadingRunnable.changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{OrderNavigationFragment$1.class}, Runnable.class)) {
                runnable = (Runnable) PatchProxy.accessDispatch(new Object[]{this}, null, DismissLoadingRunnable.changeQuickRedirect, true, "", new Class[]{OrderNavigationFragment$1.class}, Runnable.class);
            } else {
                runnable = new DismissLoadingRunnable(this);
            }
            view.post(runnable);
        }
    }
}
