package com.meituan.qcs.r.android.ui.neworder.assign;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.neworder.contract.AssignOrderView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 指派单 Presenter：接单并拉取订单信息，同时倒计时 3 秒；两者都完成后打开订单。
 */
public class AssignOrderPresenter implements AssignOrderContract.Presenter<AssignOrderView> {

    private static final String TAG = "AssignOrderPresenter";

    /** 倒计时总时长与刷新间隔（毫秒）。 */
    static final long COUNTDOWN_MILLIS = 3000;
    static final long TICK_MILLIS = 100;

    private AssignOrderView view;
    private final AssignOrderModel model;
    private AcceptableOrder order;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription countdown;
    private boolean infoReceived;
    private boolean countdownDone;
    private boolean opened;

    public AssignOrderPresenter(AssignOrderView view, AssignOrderModel model) {
        this.view = view;
        this.model = model;
        this.order = model.getOrder();
        view.setPresenter(this);
    }

    @Override
    public void attachView(AssignOrderView view) {
        this.view = view;
    }

    @Override
    public void detachView(AssignOrderView view) {
        subscriptions.clear();
        countdown = null;
        this.view = null;
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    @Override
    public void prepare() {
        if (order == null || order.orderId == null) {
            return;
        }
        subscriptions.add(model.loadOrderInfo(order.orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    if (orderInfo != null) {
                        if (orderInfo.orderId == null) {
                            orderInfo.orderId = order.orderId;
                        }
                        GoingOrderManager.getInstance().setCurrentOrderId(orderInfo.orderId);
                        GoingOrderManager.getInstance().updateOrder(orderInfo);
                    }
                    if (view != null) {
                        view.onOrderInfoUpdated(orderInfo);
                    }
                }, throwable -> {
                    // 接单失败：订单没有接下，不打开行程页
                    LogHelper.warn(TAG, "accept_order_failed " + throwable);
                    if (view != null) {
                        view.onAcceptFailed();
                    }
                }));
    }

    @Override
    public void start() {
        if (countdown != null || countdownDone) {
            return;
        }
        final long ticks = COUNTDOWN_MILLIS / TICK_MILLIS;
        countdown = Observable.interval(TICK_MILLIS, TimeUnit.MILLISECONDS)
                .take((int) ticks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long progress = (tick + 1) * 100 / ticks;
                    if (view != null) {
                        view.onCountdownTick(progress);
                    }
                    if (tick + 1 >= ticks) {
                        countdownDone = true;
                        openIfReady();
                    }
                });
        subscriptions.add(countdown);
    }

    @Override
    public void onViewStart() {
        start();
    }

    @Override
    public void onOrderInfoReceived() {
        infoReceived = true;
        openIfReady();
    }

    private void openIfReady() {
        if (infoReceived && countdownDone && !opened && view != null) {
            opened = true;
            view.openOrderDetail();
        }
    }
}
