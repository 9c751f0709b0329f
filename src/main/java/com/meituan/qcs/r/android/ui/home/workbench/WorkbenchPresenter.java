package com.meituan.qcs.r.android.ui.home.workbench;

import com.meituan.qcs.r.android.network.ApiErrors;
import android.content.Context;
import android.text.TextUtils;
import android.support.v4.app.Fragment;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 工作台 Presenter：出车、收车、打开听单设置，并把司机状态显示到面板上。
 */
public class WorkbenchPresenter implements WorkbenchContract.Presenter {

    private static final String TAG = "WorkbenchPresenter";

    private WorkbenchContract.WorkbenchView view;
    private final WorkbenchModel model;
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean requesting;

    public WorkbenchPresenter(WorkbenchContract.WorkbenchView view, WorkbenchModel model) {
        this.view = view;
        this.model = model;
        this.context = view instanceof Fragment && ((Fragment) view).getActivity() != null
                ? ((Fragment) view).getActivity().getApplicationContext() : null;
        view.setPresenter(this);
    }

    private Context context() {
        if (context != null) {
            return context;
        }
        if (view instanceof Fragment && ((Fragment) view).getActivity() != null) {
            return ((Fragment) view).getActivity().getApplicationContext();
        }
        return null;
    }

    @Override
    public void attachView(WorkbenchContract.WorkbenchView view) {
        this.view = view;
    }

    @Override
    public void detachView(WorkbenchContract.WorkbenchView view) {
        subscriptions.clear();
        requesting = false;
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        view.updateMenu(ConfigManager.getInstance().getConfig());
        RiderStatus riderStatus = DriverSession.getInstance().riderStatus;
        if (riderStatus != null) {
            onRiderStatus(riderStatus);
        }
    }

    @Override
    public void onRiderStatus(RiderStatus riderStatus) {
        if (view == null || riderStatus == null) {
            return;
        }
        view.setOrderNumber(String.format(Locale.getDefault(), "%d", riderStatus.orderCount));
        view.setTipText(String.format(Locale.getDefault(), "%.2f", riderStatus.balance));
        if (riderStatus.serviceScore != null) {
            view.showServiceScore(riderStatus.serviceScore);
        }
        view.setPanelVisible(riderStatus.serviceScore != null);
        if (!TextUtils.isEmpty(riderStatus.faceDetectMessage)) {
            view.showFaceDetectDialog(riderStatus.faceDetectMessage);
        }
        if (requesting) {
            return;
        }
        if (riderStatus.workStatus == RiderStatus.STATE_WORK_ON) {
            markWorkStatus(RiderStatus.STATE_WORK_ON);
            view.setWorkOnState(riderStatus.isCurrentInDirectOrder);
        } else {
            markWorkStatus(RiderStatus.STATE_WORK_OFF);
            view.resetWorkOffState();
        }
    }

    @Override
    public void workOn(String carInfo) {
        if (view == null || requesting) {
            return;
        }
        Context ctx = context();
        if (ctx != null && model.isMockLocationOn(ctx)) {
            view.showMockLocationDialog();
            return;
        }
        requesting = true;
        view.showLoading();
        Subscription subscription = model.changeStatus(ctx, WorkbenchModel.STATUS_WORK_ON, null, carInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    requesting = false;
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    markWorkStatus(RiderStatus.STATE_WORK_ON);
                    view.setWorkOnState(status != null && status.isCurrentInDirectOrder);
                    view.speakDirectOrderStatus(status);
                }, throwable -> {
                    requesting = false;
                    LogHelper.warn(TAG, "work_on_failed " + throwable);
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    view.enableWorkStatusButton();
                    view.showWorkOnError(ApiErrors.from(throwable));
                });
        subscriptions.add(subscription);
    }

    @Override
    public void workOff() {
        if (view == null || requesting) {
            return;
        }
        requesting = true;
        view.showLoading();
        Subscription subscription = model.changeStatus(context(), WorkbenchModel.STATUS_WORK_OFF, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DirectOrderStatus status) -> {
                    requesting = false;
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    markWorkStatus(RiderStatus.STATE_WORK_OFF);
                    view.resetWorkOffState();
                    view.speakWorkOff();
                }, throwable -> {
                    requesting = false;
                    LogHelper.warn(TAG, "work_off_failed " + throwable);
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    view.showApiException(ApiErrors.from(throwable));
                });
        subscriptions.add(subscription);
    }

    @Override
    public void switchMode() {
        if (view == null) {
            return;
        }
        Subscription subscription = model.getRunningOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((OrderInfo orderInfo) -> {
                    if (view != null) {
                        view.onModeOpened(orderInfo);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showApiException(ApiErrors.from(throwable));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 记下出车状态；出车后开始接收推送来的新订单，收车后停止。
     */
    private void markWorkStatus(int workStatus) {
        boolean working = workStatus == RiderStatus.STATE_WORK_ON;
        DriverSession.getInstance().setWorking(working);
        if (working) {
            Context ctx = context() != null ? context() : AppContextProvider.getContext();
            if (ctx != null) {
                NewOrderManager.getInstance().start(ctx);
            }
        } else {
            NewOrderManager.getInstance().stop();
        }
    }
}
