package com.meituan.qcs.r.android.ui.home.mainpage;

import android.text.TextUtils;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.session.DriverSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页 Presenter：拉取司机状态，按账号状态决定显示工作台还是账号状态页，并提示未完成的订单。
 */
public class MainPresenterImpl implements CancelPresenter.MainPresenter {

    private static final String TAG = "MainPresenterImpl";

    private CancelPresenter.MainView view;
    private final MainModel model;
    private Subscription statusSubscription;
    private Subscription updateSubscription;

    public MainPresenterImpl(CancelPresenter.MainView view, MainModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void attachView(CancelPresenter.MainView view) {
        this.view = view;
    }

    @Override
    public void detachView(CancelPresenter.MainView view) {
        if (statusSubscription != null) {
            statusSubscription.unsubscribe();
        }
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
        this.view = null;
    }

    @Override
    public void refreshStatus(boolean showLoading) {
        if (view == null) {
            return;
        }
        if (showLoading) {
            view.setLoadingState(true);
        }
        if (statusSubscription != null) {
            statusSubscription.unsubscribe();
        }
        statusSubscription = model.loadRiderStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RiderStatus>() {
                    @Override
                    public void call(RiderStatus riderStatus) {
                        onRiderStatus(riderStatus);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogHelper.warn(TAG, "load_status_failed " + throwable);
                        if (view != null) {
                            view.showLoadFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 状态到达：记入会话，账号正常则显示工作台，否则显示账号状态页；有进行中的订单时提示继续。
     */
    void onRiderStatus(RiderStatus riderStatus) {
        if (view == null || riderStatus == null) {
            return;
        }
        DriverSession session = DriverSession.getInstance();
        session.updateRiderStatus(riderStatus);
        if (session.accountStatus == AccountStatus.NORMAL) {
            view.showAllowedStatus(riderStatus);
            if (!TextUtils.isEmpty(riderStatus.underwayOrderId)) {
                view.showUnfinishedOrder(riderStatus.underwayOrderId);
            }
        } else {
            view.showDeniedStatus(riderStatus);
        }
        if (riderStatus.window != null) {
            view.showApiCommonWindow(riderStatus.window);
        }
    }

    @Override
    public void refresh() {
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
        updateSubscription = model.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateInfo>() {
                    @Override
                    public void call(UpdateInfo updateInfo) {
                        if (view == null || updateInfo == null || updateInfo.versioninfo == null) {
                            return;
                        }
                        boolean hasNew = updateInfo.versioninfo.isUpdated;
                        view.setRedDotVisible(hasNew);
                        if (hasNew) {
                            view.showUpdate(updateInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogHelper.warn(TAG, "check_update_failed " + throwable);
                    }
                });
    }
}
