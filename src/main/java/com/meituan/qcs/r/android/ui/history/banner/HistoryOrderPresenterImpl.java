package com.meituan.qcs.r.android.ui.history.banner;

import android.text.TextUtils;

import com.meituan.qcs.r.android.model.advertising.CommonBanner;
import com.meituan.qcs.r.android.model.order.PressForMoneyInfo;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the list banner when a view attaches, and sends "press for money" reminders. A reminder
 * that went through (code 0) is a short notice; any other answer is shown in a dialog. A failed
 * request shows its error message.
 */
public class HistoryOrderPresenterImpl implements HistoryOrderContract.HistoryOrderPresenter {

    private final HistoryOrderRepository repository;
    private HistoryOrderContract.HistoryOrderView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public HistoryOrderPresenterImpl(HistoryOrderRepository repository, HistoryOrderContract.HistoryOrderView view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void attach(HistoryOrderContract.HistoryOrderView view) {
        this.view = view;
        view.setPresenter(this);
        loadBanner();
    }

    @Override
    public void detach(HistoryOrderContract.HistoryOrderView view) {
        if (this.view == view) {
            this.view = null;
        }
        subscriptions.clear();
    }

    private void loadBanner() {
        subscriptions.add(repository.loadBanner().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<CommonBanner>() {
            @Override
            public void onSuccess(CommonBanner banner) {
                if (view != null) {
                    view.showBanner(banner);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.hideBanner();
                }
            }
        }));
    }

    @Override
    public void pressForMoney(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        subscriptions.add(repository.pressForMoney(orderId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<PressForMoneyInfo>() {
            @Override
            public void onSuccess(PressForMoneyInfo info) {
                if (view == null || info == null || TextUtils.isEmpty(info.msg)) {
                    return;
                }
                if (info.code == 0) {
                    view.handleMessage(info.msg);
                } else {
                    view.handleMessage(info.msg, 0, 0);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.handleMessage(e.formatErrorMessage());
                }
            }
        }));
    }
}
