package com.meituan.qcsr.android.ui.neworder.assign;

import android.content.Context;

import com.meituan.qcsr.android.model.order.AcceptOrderResult;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.ui.neworder.NewOrderContract;
import com.meituan.qcsr.android.ui.neworder.OrderResultPoller;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Confirms an order the system assigned: init reads the order's tip out, acceptOrder sends the
 * confirmation and waits for the dispatch result, startCountdown ends the wait when the order's
 * valid time runs out. Each outcome goes to the view once.
 */
public class NewOrderPresenter {

    static final int MAX_RESULT_CHECKS = 10;

    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private NewOrderContract.NewOrderView view;
    private AcceptableOrder order;
    private boolean done;

    public NewOrderPresenter(Context context) {
        this.context = context;
    }

    public void attachView(NewOrderContract.NewOrderView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    public void init() {
        if (order != null && order.passengerTip != null && !order.passengerTip.isEmpty()) {
            QcsSoundPlayer.getInstance().play(QcsSoundPlayer.PRIORITY_URGENT, SoundSource.ofText(order.passengerTip));
        }
    }

    public void startCountdown() {
        long left = Math.max(0L, order.getOrderValidTime());
        Subscription timer = rx.Observable.timer(left, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (!done && view != null) {
                        done = true;
                        view.onOrderExpired();
                    }
                }, error -> {
                });
        subscriptions.add(timer);
    }

    public void acceptOrder() {
        subscriptions.add(OrderResultPoller.accept(order.orderId, order.dispatchId, MAX_RESULT_CHECKS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, throwable -> {
                    if (!done && view != null) {
                        done = true;
                        view.bindUntilEvent(ApiError.from(throwable));
                    }
                }));
    }

    void onResult(AcceptOrderResult result) {
        if (done || view == null) {
            return;
        }
        done = true;
        if (result != null && result.isSuccess() && result.orderInfo != null) {
            view.onOrderAssigned(result.orderInfo);
        } else if (result != null && result.isCanceled()) {
            view.setupToolbar();
        } else if (result != null && result.isWaiting()) {
            view.onOrderExpired();
        } else {
            view.onOrderFailed();
        }
    }
}
