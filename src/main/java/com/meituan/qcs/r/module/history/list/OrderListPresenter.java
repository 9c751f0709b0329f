package com.meituan.qcs.r.module.history.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.history.model.OrderBanner;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Pages through the order history, {@link #PAGE_SIZE} orders a page: refresh loads page 1 (and
 * the banner), loadMore the next page. An empty first page shows "no data"; an empty later page
 * ends the list.
 */
public class OrderListPresenter implements OrderListContract.Presenter {

    public static final int PAGE_SIZE = 20;

    private final OrderListModel model;
    @Nullable
    private OrderListContract.View2 view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int nextPage = 1;

    public OrderListPresenter(OrderListModel model, OrderListContract.View2 view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void onAttachView(OrderListContract.View2 v) {
        this.view = v;
        v.setPresenter(this);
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
        loadBanner();
        load(1);
    }

    @Override
    public void loadMore() {
        load(nextPage);
    }

    private void load(final int page) {
        subscriptions.add(model.loadPage(page, PAGE_SIZE).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderListModel.OrderPage>() {
                    @Override
                    public void onSuccess(@Nullable OrderListModel.OrderPage result) {
                        if (view == null) {
                            return;
                        }
                        boolean empty = result == null || result.dayOrderList == null || result.dayOrderList.isEmpty();
                        if (page == 1) {
                            if (empty) {
                                view.onLoadingStateChanged(true);
                                return;
                            }
                            view.showOrders(result.dayOrderList);
                            nextPage = 2;
                        } else if (empty) {
                            // A page with nothing more ends the list ("no more" row, no pull-up).
                            view.onLoadingStateChanged(false);
                        } else {
                            view.appendOrders(result.dayOrderList);
                            nextPage = page + 1;
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.showError(e);
                        }
                    }
                }));
    }

    private void loadBanner() {
        subscriptions.add(model.loadBanner().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderBanner>() {
                    @Override
                    public void onSuccess(@Nullable OrderBanner banner) {
                        if (view != null) {
                            view.showBanner(banner);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.hideBanner();
                        }
                    }
                }));
    }
}
