package com.meituan.qcs.r.module.history.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads one history order when the page is shown (and on refresh); a request that never reached
 * the server opens the network error page, a server error is shown in place. Blacklisting
 * reports success or failure.
 */
public class OrderListPresenter implements OrderListContract.Presenter {

    private final String orderId;
    private final OrderListModel model;
    @Nullable
    private OrderListContract.View2 view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderListPresenter(String orderId, OrderListContract.View2 view, OrderListModel model) {
        this.orderId = orderId;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onAttachView(OrderListContract.View2 v) {
        this.view = v;
        v.setPresenter(this);
        refresh();
    }

    @Override
    public void onDetachView(OrderListContract.View2 v) {
        if (view == v) {
            view = null;
        }
        subscriptions.clear();
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.showProgressBar();
        }
        subscriptions.add(model.loadOrder(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(@Nullable OrderInfo info) {
                        if (view == null) {
                            return;
                        }
                        if (info == null) {
                            view.showLoadError(new ApiException(-1, null));
                        } else {
                            view.showOrderInfo(info);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view == null) {
                            return;
                        }
                        if (!e.isApiError()) {
                            view.showNetError();
                        } else {
                            view.showLoadError(e);
                        }
                    }
                }));
    }

    @Override
    public void addBlacklist(final String id) {
        subscriptions.add(model.addBlacklist(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        if (view != null) {
                            view.onAddBlacklistSuccess(id);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.onAddBlacklistFailed(e);
                        }
                    }
                }));
    }
}
