package com.meituan.qcs.r.android.ui.newonroad.activity;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.order.cancel.CancelResult;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 行程页的 presenter：取回订单后按状态交给页面；已取消的订单给出"已取消"的结论，取不到时请司机重试。
 */
public class OnroadPresenter implements OnroadContract.Presenter {

    private final OnroadModel model;
    @Nullable
    private OnroadContract.View view;
    @Nullable
    private Subscription request;
    private String orderId;
    private String dispatchId;

    public OnroadPresenter(OnroadContract.View view, OnroadModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void attachView(OnroadContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(OnroadContract.View view) {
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
        this.orderId = orderId;
        this.dispatchId = dispatchId;
        if (orderId != null) {
            model.setCurrentOrder(orderId);
        }
    }

    public String getDispatchId() {
        return dispatchId;
    }

    @Override
    public void recoverOrder(String orderId) {
        if (orderId == null) {
            if (view != null) {
                view.finishActivity();
            }
            return;
        }
        if (request != null) {
            request.unsubscribe();
        }
        request = model.loadOrder(orderId).subscribe(new Action1<OrderInfo>() {
            @Override
            public void call(OrderInfo orderInfo) {
                onOrderRecovered(orderInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    view.showRecoverDialog();
                }
            }
        });
    }

    void onOrderRecovered(@Nullable OrderInfo orderInfo) {
        if (view == null) {
            return;
        }
        if (orderInfo == null) {
            view.showRecoverDialog();
            return;
        }
        if (OrderStatus.valueOf(orderInfo.orderStatus).isCanceled()) {
            view.onRecoverResult(String.valueOf(orderInfo.orderStatus), new CancelResult(CancelResult.Status.CANCELLED));
            return;
        }
        view.showOrderStage(orderInfo);
    }
}
