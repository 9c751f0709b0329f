package com.meituan.qcs.r.module.ugcreport.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;
import com.meituan.qcs.r.module.ugcreport.bean.ReportPayload;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the report categories (retry view on failure), submits a report (its id goes to the
 * page; a failure shows the server message) and counts the success page down from
 * {@link #COUNTDOWN_SECONDS} seconds before closing it.
 */
public class UgcReportPresenter implements UgcReportContract.Presenter {

    public static final int COUNTDOWN_SECONDS = 5;

    private final Context context;
    private final UgcReportModel model;
    @Nullable
    private UgcReportContract.ReportView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public UgcReportPresenter(Context context, UgcReportModel model, UgcReportContract.ReportView view) {
        this.context = context;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onAttachView(UgcReportContract.ReportView reportView) {
        this.view = reportView;
        reportView.setPresenter(this);
    }

    @Override
    public void onDetachView(UgcReportContract.ReportView reportView) {
        if (this.view == reportView) {
            this.view = null;
        }
        subscriptions.clear();
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingView();
        }
        subscriptions.add(model.loadCategories().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ReportPayload>() {
                    @Override
                    public void onSuccess(@Nullable ReportPayload payload) {
                        if (view == null) {
                            return;
                        }
                        if (payload == null || payload.categories == null || payload.categories.isEmpty()) {
                            view.showRetryView();
                        } else {
                            view.showReportList(payload);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        if (view != null) {
                            view.showRetryView();
                        }
                    }
                }));
    }

    @Override
    public void submitReport(ReportParams params) {
        subscriptions.add(model.submit(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(@Nullable String reportId) {
                        if (view != null) {
                            view.onReportIdReceived(reportId == null ? "" : reportId);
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

    @Override
    public void startCountdown() {
        subscriptions.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (view == null) {
                        return;
                    }
                    long left = COUNTDOWN_SECONDS - tick;
                    view.showCancelCountdown(left);
                    if (left == 0) {
                        view.dismissNaviSuccess();
                    }
                }));
    }
}
