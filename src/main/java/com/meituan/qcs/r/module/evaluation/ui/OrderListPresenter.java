package com.meituan.qcs.r.module.evaluation.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationDetail;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the evaluation levels of an order and submits the driver's rating. A request that never
 * reached the server sends the page to the network error screen; a server error shows its
 * message.
 */
public class OrderListPresenter implements BasePresenter {

    @Nullable
    private OrderListContract.View2 view;
    private final OrderListModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderListPresenter(OrderListContract.View2 view, OrderListModel model) {
        this.view = view;
        this.model = model;
    }

    public void attach(OrderListContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void detach() {
        view = null;
        subscriptions.clear();
    }

    public void loadEvaluationInfo(String orderId) {
        if (view != null) {
            view.showLoading();
        }
        Subscription s = model.loadDetail(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<EvaluationDetail>() {
                    @Override
                    public void onSuccess(@Nullable EvaluationDetail detail) {
                        if (view != null) {
                            view.onEvaluationInfoLoaded(detail);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view == null) {
                            return;
                        }
                        if (e.isApiError()) {
                            view.showError(e.formatErrorMessage());
                        } else {
                            view.showNetError();
                            view.showError(e.formatErrorMessage());
                        }
                    }
                });
        subscriptions.add(s);
    }

    public void submitEvaluation(String orderId, int starCount, String comment,
                                 Pair<ArrayList<Tag>, String> tags, boolean blacklist) {
        Subscription s = model.submit(orderId, starCount, tags == null ? "" : tags.second, comment, blacklist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        if (view != null) {
                            view.onSubmitFinished(null, true);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.onSubmitFinished(e.formatErrorMessage(), false);
                        }
                    }
                });
        subscriptions.add(s);
    }
}
