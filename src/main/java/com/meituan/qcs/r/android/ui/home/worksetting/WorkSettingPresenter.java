package com.meituan.qcs.r.android.ui.home.worksetting;

import com.meituan.qcs.r.android.network.ApiErrors;
import android.app.Activity;
import android.content.Context;

import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 听单设置 Presenter：进入时读取设置，每次点击保存一项设置，结果交给页面。
 */
public class WorkSettingPresenter implements WorkSettingContract.Presenter {

    private WorkSettingContract.WorkSettingView view;
    private final WorkSettingModel model;
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public WorkSettingPresenter(WorkSettingContract.WorkSettingView view, WorkSettingModel model) {
        this.view = view;
        this.model = model;
        this.context = view instanceof Activity ? ((Activity) view).getApplicationContext() : null;
        view.setPresenter(this);
    }

    @Override
    public void attachView(WorkSettingContract.WorkSettingView view) {
        this.view = view;
        view.onSettingStart();
        subscriptions.add(model.loadSetting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (this.view != null) {
                        this.view.onHideLoading();
                        this.view.onInfoLoaded(info);
                    }
                }, throwable -> {
                    if (this.view != null) {
                        this.view.onHideLoading();
                        this.view.onLoadError(ApiErrors.from(throwable));
                    }
                }));
    }

    @Override
    public void detachView(WorkSettingContract.WorkSettingView view) {
        subscriptions.clear();
        this.view = null;
    }

    private void save(Observable<Object> request) {
        if (view == null) {
            return;
        }
        view.onShowLoading();
        subscriptions.add(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.onHideLoading();
                        view.onSettingChanged(result);
                        view.onRefreshDone();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onHideLoading();
                        view.onSaveError(ApiErrors.from(throwable));
                    }
                }));
    }

    @Override
    public void setDispatchType(String dispatchType) {
        save(model.setDispatchType(dispatchType));
    }

    /** 只改顺路程度：当前目的地不变。 */
    @Override
    public void setDestType(int destType, WorkSettingInfo info) {
        PoiLocation poi = null;
        if (info != null && info.isCurrentInDirectOrder) {
            poi = new PoiLocation();
            poi.id = info.id;
            poi.address = info.address;
            poi.displayName = info.displayName;
            poi.coordinate = info.coordinate;
        }
        save(model.setDirectOrder(context, destType, poi));
    }

    @Override
    public void setDirectOrder(int destType, PoiLocation poi) {
        save(model.setDirectOrder(context, destType, poi));
    }

    @Override
    public void unsetDirectOrder() {
        save(model.unsetDirectOrder(context));
    }

    @Override
    public void setTrainOrder(boolean trainOrder) {
        save(model.setTrainOrder(trainOrder));
    }
}
