package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import com.meituan.qcs.r.android.network.ApiErrors;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscription;

/**
 * 取消订单 Presenter：加载取消原因；提交取消由页面通过 {@link #repository} 发起，
 * 结果经 {@link CancelRequestCallback} 回到页面。
 */
public class CancelPresenter implements BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    CancelContract.CancelView view;
    CancelModel repository;
    Subscription subscription;
    private Subscription reasonSubscription;

    public CancelPresenter(CancelContract.CancelView view, CancelModel repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    public void loadCancelReasons(String orderId) {
        if (view == null || repository == null) {
            return;
        }
        view.showLoading();
        if (reasonSubscription != null) {
            reasonSubscription.unsubscribe();
        }
        reasonSubscription = repository.getCancelReasons(orderId).subscribe(reasons -> {
            if (view != null) {
                view.showCancelReasons(reasons);
            }
        }, throwable -> {
            if (view != null) {
                view.showLoadError(ApiErrors.from(throwable));
            }
        });
    }

    public void detachView(CancelContract.CancelView view) {
        if (reasonSubscription != null) {
            reasonSubscription.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        this.view = null;
    }
}
