package com.meituan.qcsr.android.ui.neworder.accaptable;

import android.content.Context;

import com.meituan.qcsr.android.model.order.AcceptOrderResult;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.ui.neworder.OrderResultPoller;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the offer of a grabbable order: the accept button is locked for the first LOCK_SECONDS,
 * then counts down the rest of the order's valid time and reports expiry at zero. Accepting sends
 * the acceptance and waits for the dispatch result: success, cancelled by the passenger, or
 * failed.
 */
public class OrderAcceptPresenter2 implements OrderAcceptContract.Presenter<OrderAcceptContract.View2> {

    static final long LOCK_SECONDS = 2;
    static final int MAX_RESULT_CHECKS = 10;

    private final Context context;
    private final CompositeSubscription countdown = new CompositeSubscription();
    private final CompositeSubscription requests = new CompositeSubscription();
    private OrderAcceptContract.View2 view;
    private AcceptableOrder order;
    private boolean finished;

    public OrderAcceptPresenter2(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(OrderAcceptContract.View2 view) {
        this.view = view;
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    /** 850 gives "850m", 1234 gives "1.2km". */
    @Override
    public String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    @Override
    public void start() {
        if (order != null && order.passengerTip != null && !order.passengerTip.isEmpty()) {
            QcsSoundPlayer.getInstance().play(QcsSoundPlayer.PRIORITY_URGENT, SoundSource.ofText(order.passengerTip));
        }
    }

    @Override
    public void startCountdown() {
        final long total = Math.max(1L, TimeUnit.MILLISECONDS.toSeconds(order.getOrderValidTime()));
        countdown.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) total + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (finished || view == null) {
                        return;
                    }
                    long left = total - tick;
                    if (left <= 0) {
                        finished = true;
                        view.onExpired();
                    } else if (tick < LOCK_SECONDS) {
                        view.onAcceptLocked(LOCK_SECONDS - tick);
                    } else {
                        view.onCountdown(left);
                    }
                }, error -> {
                }));
    }

    @Override
    public void onCountdownStarted() {
        if (order != null) {
            EventReporter.reportEvent("order_offer_shown", order.orderId);
        }
    }

    @Override
    public void acceptOrder() {
        if (finished || order == null) {
            return;
        }
        requests.add(OrderResultPoller.accept(order.orderId, order.dispatchId, MAX_RESULT_CHECKS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, throwable -> {
                    if (view != null) {
                        view.onAcceptFailed(ApiError.from(throwable));
                    }
                }));
    }

    void onResult(AcceptOrderResult result) {
        if (view == null) {
            return;
        }
        if (result != null && result.isSuccess() && result.orderInfo != null) {
            finished = true;
            countdown.clear();
            view.onAcceptSuccess(result.orderInfo);
        } else if (result != null && result.isCanceled()) {
            finished = true;
            countdown.clear();
            view.onCancelled();
        } else {
            view.onAcceptFailed(ApiError.server(result == null ? ApiError.CODE_UNKNOWN : result.result, null));
        }
    }

    @Override
    public void cancel() {
        finished = true;
        countdown.clear();
        requests.clear();
    }

    @Override
    public void destroy() {
        countdown.clear();
        requests.clear();
        view = null;
    }
}
