package com.meituan.qcs.r.android.ui.neworder.acceptable;

import android.content.Context;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.network.ApiErrors;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptPresenterBase;
import com.meituan.qcs.r.android.ui.neworder.acceptable.contract.OrderAcceptView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 抢单 Presenter：先是几秒准备倒计时（不能抢），然后在订单的超时时间内可以抢；
 * 抢单成功后订单交给进行中订单管理；失败或超时后倒计时几秒关闭页面。
 */
public class AcceptOrderPresenter implements OrderAcceptPresenterBase<OrderAcceptView> {

    private static final String TAG = "AcceptOrderPresenter";

    static final int PREPARE_SECONDS = 3;
    static final int DEFAULT_ACCEPT_SECONDS = 15;
    static final int FAILED_SECONDS = 3;

    private final Context context;
    private final AcceptOrderModel model;
    private OrderAcceptView view;
    private AcceptableOrder order;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription countDown;
    private boolean accepting;

    public AcceptOrderPresenter(Context context, AcceptOrderModel model) {
        this.context = context;
        this.model = model;
        this.order = model.getOrder();
    }

    @Override
    public void attachView(OrderAcceptView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView(OrderAcceptView view) {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    @Override
    public void start() {
        LogHelper.info(TAG, "order_shown " + (order == null ? "" : order.orderId));
    }

    int acceptSeconds() {
        return order != null && order.timeOut > 0 ? (int) order.timeOut : DEFAULT_ACCEPT_SECONDS;
    }

    /** 每秒一次：先准备倒计时，再抢单倒计时，结束时订单过期。 */
    @Override
    public void startCountDown() {
        stopCountDown();
        final int prepare = PREPARE_SECONDS;
        final int total = prepare + acceptSeconds();
        if (view != null) {
            view.showPrepareCountDown(prepare);
        }
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (view == null || accepting) {
                        return;
                    }
                    long elapsed = tick + 1;
                    if (elapsed < prepare) {
                        view.showPrepareCountDown(prepare - elapsed);
                    } else if (elapsed < total) {
                        view.showAcceptCountDown(total - elapsed);
                    } else {
                        view.onOrderExpired();
                        startFailedCountDown();
                    }
                });
        subscriptions.add(countDown);
    }

    @Override
    public void stopCountDown() {
        if (countDown != null) {
            countDown.unsubscribe();
            subscriptions.remove(countDown);
            countDown = null;
        }
    }

    @Override
    public void onAcceptCountDownStarted() {
        LogHelper.info(TAG, "accept_count_down_started");
    }

    @Override
    public void acceptOrder() {
        if (order == null || accepting) {
            return;
        }
        accepting = true;
        subscriptions.add(model.accept(order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    accepting = false;
                    stopCountDown();
                    if (orderInfo != null) {
                        if (orderInfo.orderId == null) {
                            orderInfo.orderId = order.orderId;
                        }
                        GoingOrderManager.getInstance().setCurrentOrderId(orderInfo.orderId);
                        GoingOrderManager.getInstance().updateOrder(orderInfo);
                    }
                    if (view != null) {
                        view.onAcceptSuccess(orderInfo);
                    }
                }, throwable -> {
                    accepting = false;
                    stopCountDown();
                    if (view != null) {
                        view.onAcceptFailed(ApiErrors.from(throwable));
                    }
                    startFailedCountDown();
                }));
    }

    @Override
    public void rejectOrder() {
        stopCountDown();
        if (order == null) {
            return;
        }
        subscriptions.add(model.reject(order).subscribe(result -> {
        }, throwable -> LogHelper.warn(TAG, "reject_failed " + throwable)));
    }

    private void startFailedCountDown() {
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(FAILED_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (view == null) {
                        return;
                    }
                    long left = FAILED_SECONDS - tick - 1;
                    if (left > 0) {
                        view.showFailedCountDown(left);
                    } else {
                        view.closePage();
                    }
                }));
    }
}
