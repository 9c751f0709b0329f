package com.meituan.qcs.r.android.ui.history.list;

import com.meituan.qcs.r.android.model.order.DayHistoryOrder;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Pages through the history orders: refresh loads page 1, loadMore the page after the last one
 * shown. An empty first page tells the view there are no orders; an empty later page ends the
 * list.
 */
public class HistoryOrderListPresenterImpl implements CancelRepository.HistoryOrderListPresenter {

    private final CancelPresenter model;
    private CancelRepository.HistoryOrderListView view;
    private int nextPage = 1;
    private Subscription request;

    public HistoryOrderListPresenterImpl(CancelPresenter model, CancelRepository.HistoryOrderListView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void attach(CancelRepository.HistoryOrderListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach(CancelRepository.HistoryOrderListView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(nextPage);
    }

    private void load(final int page) {
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
        request = model.loadOrders(page).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<DayHistoryOrder>>() {
            @Override
            public void onSuccess(List<DayHistoryOrder> orders) {
                if (view == null) {
                    return;
                }
                boolean empty = orders == null || orders.isEmpty();
                if (page == 1) {
                    if (empty) {
                        view.onOrdersEmpty(true);
                        return;
                    }
                    view.showOrders(orders);
                    nextPage = 2;
                } else if (empty) {
                    view.onOrdersEmpty(false);
                } else {
                    view.appendOrders(orders);
                    nextPage = page + 1;
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.showError(e);
                }
            }
        });
    }
}
