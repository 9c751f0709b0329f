package com.meituan.qcs.r.android.ui.onroad.activity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 行程页的 presenter：把订单设为当前进行中的订单，从服务端拉取订单信息交给
 * GoingOrderManager（由它通知页面与各阶段面板）；拉取失败时让页面提示重试。
 */
public class HeatMapModel implements OnroadContract.FeedBackModel {

    private static final String TAG = "OnroadPresenter";

    @Nullable
    private OnroadContract.DrawerPresenter view;

    @Nullable
    private Subscription request;

    private String dispatchId;

    public HeatMapModel(OnroadContract.DrawerPresenter view) {
        this.view = view;
    }

    @Override
    public void attachView(OnroadContract.DrawerPresenter view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView(OnroadContract.DrawerPresenter view) {
        if (this.view == view) {
            this.view = null;
        }
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    @Override
    public void start(String orderId, String dispatchId) {
        this.dispatchId = dispatchId;
        if (!TextUtils.isEmpty(orderId)) {
            GoingOrderManager.getInstance().setCurrentOrderId(orderId);
        }
    }

    @Nullable
    public String getDispatchId() {
        return dispatchId;
    }

    @Override
    public void loadOrder(final String orderId) {
        if (request != null) {
            request.unsubscribe();
        }
        request = ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    if (orderInfo == null) {
                        showError(true);
                        return;
                    }
                    if (TextUtils.isEmpty(orderInfo.orderId)) {
                        orderInfo.orderId = orderId;
                    }
                    GoingOrderManager.getInstance().updateOrder(orderInfo);
                }, throwable -> {
                    LogHelper.warn(TAG, "load_order_failed " + orderId + " " + throwable);
                    showError(true);
                });
    }

    private void showError(boolean error) {
        if (view != null) {
            view.showRecoverError(error);
        }
    }
}
