package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Common part of the row presenters: sends one change with the row's loading shown, then hands
 * the reply or the failure to the row.
 */
public abstract class SettingRequestPresenter implements BasePresenter {

    @Nullable
    protected WorkSettingContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected SettingRequestPresenter(WorkSettingContract.View view) {
        this.view = view;
    }

    public void attachView(WorkSettingContract.View v) {
        this.view = v;
        v.setPresenter(this);
    }

    public void attach(WorkSettingContract.View v) {
        attachView(v);
    }

    public void detachView(WorkSettingContract.View v) {
        if (view == v) {
            view = null;
        }
        subscriptions.clear();
    }

    protected static WorkSettingApi api() {
        return NetworkClient.getInstance().create(WorkSettingApi.class);
    }

    protected void send(Observable<Object> request, final Action1<Object> onSuccess, final Action1<ApiException> onFailure) {
        if (view != null) {
            view.showLoading();
        }
        subscriptions.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
                if (view != null) {
                    view.hideLoading();
                    onSuccess.call(result);
                }
            }

            @Override
            public void onError(@NonNull ApiException e) {
                if (view != null) {
                    view.hideLoading();
                    onFailure.call(e);
                }
            }
        }));
    }
}
