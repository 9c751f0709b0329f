package com.meituan.qcs.r.android.ui.settings.about;

import android.content.Context;

import com.meituan.qcs.r.android.ui.common.AppInfoProvider;
import com.meituan.qcs.r.android.ui.common.UpdateInfoProvider;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The about screen's presenter: gives the view the agreement rows when it attaches, the installed
 * version, and the outcome of an update check (a newer version, or a toast that this one is the
 * latest). A failed check changes nothing.
 */
public class HeatMapPresenterImpl implements AboutContract.DrawerPresenter {
    private final Context context;
    private final AppInfoProvider appInfoProvider;
    private final UpdateInfoProvider updateInfoProvider;
    private final HeatMapModel model;
    private AboutContract.DrawerView view;
    private Subscription checking;

    public HeatMapPresenterImpl(AboutContract.DrawerView view, AppInfoProvider appInfoProvider,
                                UpdateInfoProvider updateInfoProvider, HeatMapModel model) {
        this.context = (Context) view;
        this.appInfoProvider = appInfoProvider;
        this.updateInfoProvider = updateInfoProvider;
        this.model = model;
    }

    @Override
    public void attachView(AboutContract.DrawerView view) {
        this.view = view;
        view.showAgreements(new ArrayList<>(model.getAgreementTitles(context)), new ArrayList<>(model.getAgreementUrls()));
    }

    @Override
    public void detachView(AboutContract.DrawerView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (checking != null) {
            checking.unsubscribe();
        }
    }

    @Override
    public void loadVersion() {
        if (view != null) {
            view.showVersion(appInfoProvider.getVersionName());
        }
    }

    @Override
    public void checkUpdate() {
        if (checking != null && !checking.isUnsubscribed()) {
            return;
        }
        checking = updateInfoProvider.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view == null) {
                        return;
                    }
                    boolean hasNew = UpdateInfoProvider.hasNewVersion(info);
                    view.showUpdateStatus(hasNew);
                    if (!hasNew) {
                        view.showUpToDateToast(true, appInfoProvider.getVersionName());
                    }
                }, error -> {
                });
    }
}
