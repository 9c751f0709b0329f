package com.meituan.qcs.r.module.homepage.mainpage;

import android.text.TextUtils;

import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The native home page's presenter: it loads the driver status and shows the workbench (with an
 * order to recover, if one is under way) or the account-status page.
 */
public class HomePagePresenter implements HomePageContract.HomePagePresenterContract {

    protected HomePageContract.HomePageView view;
    protected final MainPageModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription request;

    public HomePagePresenter(HomePageContract.HomePageView view, MainPageModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onAttachView(HomePageContract.HomePageView view) {
        this.view = view;
        subscriptions.add(HomePagePushManager.getInstance().observeDriverStatus()
                .subscribe(new Action1<RiderStatus>() {
                    @Override
                    public void call(RiderStatus status) {
                        showStatus(status);
                    }
                }));
    }

    @Override
    public void onDetachView(HomePageContract.HomePageView view) {
        subscriptions.clear();
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
        this.view = null;
    }

    @Override
    public void refreshWorkStatus(boolean force) {
        HomePagePushManager pushManager = HomePagePushManager.getInstance();
        if (force || !pushManager.isCheckingWorkStatus()) {
            pushManager.checkNow();
        }
    }

    @Override
    public void requestDriverStatus(final boolean showLoading) {
        if (view == null) {
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        if (request != null) {
            request.unsubscribe();
        }
        request = model.loadRiderStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RiderStatus>() {
                    @Override
                    public void call(RiderStatus status) {
                        DriverSession.getInstance().updateRiderStatus(status);
                        if (view != null) {
                            view.hideLoading();
                        }
                        showStatus(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    /**
     * A normal account gets the workbench, with the recover dialog when an order is under way;
     * any other account gets the account-status page.
     */
    protected void showStatus(RiderStatus riderStatus) {
        if (view == null || riderStatus == null) {
            return;
        }
        DriverStatus status = model.toDriverStatus(riderStatus);
        view.updateProviderInfo(status);
        view.checkLegal(status);
        if (AccountStatus.valueOf(status.regStatus, status.auditStatus, status.newBanStatus) == AccountStatus.NORMAL) {
            view.showWorkAllowed(status);
            if (!TextUtils.isEmpty(riderStatus.underwayOrderId)) {
                onUnderwayOrder(riderStatus.underwayOrderId);
            } else {
                view.dismissRecoverDialog();
            }
        } else {
            view.showAccountDenied(status);
        }
    }

    /** The native page asks the driver to continue the order. */
    protected void onUnderwayOrder(String orderId) {
        view.recoverOrder(orderId);
    }

    @Override
    public void loadProviderList() {
        if (view != null) {
            view.showProviderList(model.providerSelectInfo());
        }
    }
}
