package com.meituan.qcs.r.android.ui.history.detail;

import android.app.Activity;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the history order shown on the detail page: once when the page first comes to the front,
 * and again on retry. A request still running when the page stops is dropped, and the next start
 * asks again.
 */
public class HeatMapPresenterImpl implements DrawerContract.DrawerPresenter {

    private final String orderId;
    private final DrawerContract.DrawerView view;
    private final DrawerRepository repository;
    private Subscription request;
    private boolean loaded;

    public HeatMapPresenterImpl(String orderId, DrawerContract.DrawerView view, DrawerRepository repository) {
        this.orderId = orderId;
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start(Activity activity) {
        if (!loaded) {
            reload();
        }
    }

    @Override
    public void stop(Activity activity) {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }

    @Override
    public void reload() {
        stop(null);
        view.showLoading();
        request = repository.loadOrder(orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo info) {
                loaded = true;
                view.showOrderInfo(info);
            }

            @Override
            public void onError(ApiException e) {
                view.showError(e);
            }
        });
    }
}
