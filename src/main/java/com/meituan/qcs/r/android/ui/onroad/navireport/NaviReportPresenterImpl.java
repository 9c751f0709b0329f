package com.meituan.qcs.r.android.ui.onroad.navireport;

import com.meituan.qcs.r.android.network.ApiErrors;
import android.content.Context;

import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 上报 Presenter：加载问题列表，提交上报；成功页显示后倒计时，到时关闭。
 */
public class NaviReportPresenterImpl implements NaviReportContract.Presenter {

    /** 成功页保留的秒数。 */
    static final int SUCCESS_COUNTDOWN = 3;

    private final Context context;
    private final NaviReportModel model;
    private NaviReportContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription countdown;

    public NaviReportPresenterImpl(Context context, NaviReportModel model, NaviReportContract.View view) {
        this.context = context;
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void attachView(NaviReportContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(NaviReportContract.View view) {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void loadData() {
        if (view == null) {
            return;
        }
        view.onRequestStart();
        subscriptions.add(model.loadProblems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null) {
                        view.onInfoLoaded(info);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onLoadFailed();
                    }
                }));
    }

    @Override
    public void submitReport(TrafficInfo trafficInfo) {
        if (view == null) {
            return;
        }
        subscriptions.add(model.submit(trafficInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.onReportSubmitted(response == null || response.eventId == null ? "" : response.eventId);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onError(ApiErrors.from(throwable));
                    }
                }));
    }

    @Override
    public void onSuccessShown() {
        if (view == null) {
            return;
        }
        if (countdown != null) {
            countdown.unsubscribe();
        }
        view.onCancelCountdown(SUCCESS_COUNTDOWN);
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(SUCCESS_COUNTDOWN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = SUCCESS_COUNTDOWN - 1 - tick;
                    if (view == null) {
                        return;
                    }
                    if (left > 0) {
                        view.onCancelCountdown(left);
                    } else {
                        view.onCancelSubmitted();
                    }
                });
        subscriptions.add(countdown);
    }
}
