package com.meituan.qcs.r.android.ui.history.order;

import android.text.TextUtils;

/**
 * "Press for money" on the history detail: opens the reminder page of the order.
 */
public class HistoryOrderPresenterImpl implements HistoryOrderContract.HistoryOrderPresenter {

    private final HistoryOrderRepository repository;
    private HistoryOrderContract.HistoryOrderView view;

    public HistoryOrderPresenterImpl(HistoryOrderRepository repository, HistoryOrderContract.HistoryOrderView view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void attachView(HistoryOrderContract.HistoryOrderView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView(HistoryOrderContract.HistoryOrderView view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public void pressForMoney(String orderId) {
        if (view != null && !TextUtils.isEmpty(orderId)) {
            view.openUrl(repository.getPressForMoneyUrl(orderId));
        }
    }
}
