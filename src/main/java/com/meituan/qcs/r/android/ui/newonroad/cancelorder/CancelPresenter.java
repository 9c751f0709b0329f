package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.order.cancel.CancelContract;
import com.meituan.qcs.r.android.ui.base.BasePresenter;

import rx.Subscription;

/**
 * 取消订单 Presenter：加载取消原因与责任，提交取消。服务端回应了错误码的失败算作拒绝取消，
 * 没有回应的失败（code 为 -1）算作出错。
 */
public class CancelPresenter implements BasePresenter {

    private CancelActivity view;
    private final CancelRepository repository;
    private Subscription reasonSubscription;
    private Subscription cancelSubscription;

    public CancelPresenter(CancelActivity view, CancelRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    public void fetchCancelReasons(String orderId) {
        if (reasonSubscription != null) {
            reasonSubscription.unsubscribe();
        }
        reasonSubscription = repository.getCancelReasons(orderId).subscribe(new ApiSubscriber<com.meituan.qcs.r.android.model.order.CancelReasonList>() {
            @Override
            public void onApiSuccess(com.meituan.qcs.r.android.model.order.CancelReasonList reasonList) {
                ReasonPresenterContract.ReasonPresenterView current = view;
                if (current != null) {
                    current.onReasonsLoaded(reasonList);
                }
            }

            @Override
            public void onApiError(ApiException e) {
                ReasonPresenterContract.ReasonPresenterView current = view;
                if (current != null) {
                    current.onLoadError(e);
                }
            }
        });
    }

    public void cancelOrder(String orderId, int reasonCode, String reason) {
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            return;
        }
        cancelSubscription = repository.cancelOrder(orderId, reasonCode, reason).subscribe(new ApiSubscriber<Object>() {
            private boolean delivered;

            @Override
            public void onApiSuccess(Object result) {
                CancelContract.CancelView current = view;
                if (!delivered && current != null) {
                    delivered = true;
                    current.onCancelSuccess();
                }
            }

            @Override
            public void onCompleted() {
                // 接口没有返回内容时也算成功
                onApiSuccess(null);
            }

            @Override
            public void onApiError(ApiException e) {
                CancelContract.CancelView current = view;
                if (delivered || current == null) {
                    return;
                }
                delivered = true;
                if (e.code > 0) {
                    current.onCancelRejected(e);
                } else {
                    current.onCancelError(e);
                }
            }
        });
    }

    public void detachView(CancelActivity view) {
        if (reasonSubscription != null) {
            reasonSubscription.unsubscribe();
        }
        if (cancelSubscription != null) {
            cancelSubscription.unsubscribe();
        }
        if (this.view == view) {
            this.view = null;
        }
    }
}
