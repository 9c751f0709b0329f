package com.meituan.qcs.r.module.worksetting.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the work settings for the page: start, then the settings (or the failure); loaded
 * settings are saved and the page is told so.
 */
public class WorkSettingPresenter implements BasePresenter {

    @Nullable
    private WorkSettingContract.IView view;
    private final WorkSettingRepository repository;
    @Nullable
    private Subscription subscription;

    public WorkSettingPresenter(WorkSettingContract.IView view, WorkSettingRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    public void loadWorkSetting() {
        if (view != null) {
            view.onLoadStart();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = repository.load().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<WorkSettingModel>() {
                    @Override
                    public void onSuccess(@Nullable WorkSettingModel model) {
                        if (view == null) {
                            return;
                        }
                        view.onSettingLoaded(model);
                        if (model != null) {
                            repository.save(model);
                            view.onSaveSuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.onLoadFailed(e);
                        }
                    }
                });
    }

    public void detachView(WorkSettingContract.IView v) {
        if (view == v) {
            view = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
