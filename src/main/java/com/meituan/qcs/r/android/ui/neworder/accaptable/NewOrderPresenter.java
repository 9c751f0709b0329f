package com.meituan.qcs.r.android.ui.neworder.accaptable;

import android.content.Context;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptOrderModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 新订单弹出页 Presenter：几秒准备倒计时（不能接单），然后在订单超时时间内可接单，结束时订单过期。
 */
public class NewOrderPresenter implements NewOrderContract.OrderAcceptPresenter<NewOrderContract.OrderAcceptView> {

    private static final String TAG = "NewOrderPresenter";
    static final int PREPARE_SECONDS = 3;
    static final int DEFAULT_ACCEPT_SECONDS = 15;

    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private NewOrderContract.OrderAcceptView view;
    private AcceptableOrder order;
    private boolean accepting;

    public NewOrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(NewOrderContract.OrderAcceptView view) {
        this.view = view;
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    /** 米数不足一公里显示米，否则显示一位小数的公里 */
    @Override
    public String formatDistance(int distance) {
        if (distance < 1000) {
            return context.getString(R.string.new_order_distance_meter, distance);
        }
        return context.getString(R.string.new_order_distance_km, distance / 1000.0f);
    }

    @Override
    public void start() {
        LogHelper.info(TAG, "order_shown " + (order == null ? "" : order.orderId));
    }

    int acceptSeconds() {
        return order != null && order.timeOut > 0 ? (int) order.timeOut : DEFAULT_ACCEPT_SECONDS;
    }

    @Override
    public void startTimer() {
        if (view != null) {
            view.onCountDownTick(PREPARE_SECONDS);
        }
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(PREPARE_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (view == null) {
                        return;
                    }
                    long left = PREPARE_SECONDS - tick - 1;
                    if (left > 0) {
                        view.onCountDownTick(left);
                    } else {
                        view.onCountDownEnd(acceptSeconds());
                    }
                }));
    }

    @Override
    public void startCountDown() {
        final int total = acceptSeconds();
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (view == null || accepting) {
                        return;
                    }
                    long left = total - tick - 1;
                    if (left > 0) {
                        view.onCountDownEnd(left);
                    } else {
                        view.onExpired();
                    }
                }));
    }

    @Override
    public void acceptOrder() {
        if (order == null || accepting) {
            return;
        }
        accepting = true;
        subscriptions.add(new AcceptOrderModel(order).accept(order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    accepting = false;
                    if (orderInfo != null && orderInfo.orderId == null) {
                        orderInfo.orderId = order.orderId;
                    }
                    if (view != null) {
                        view.onOrderAccepted(orderInfo);
                    }
                }, throwable -> {
                    accepting = false;
                    if (view != null) {
                        view.onAcceptFailed(throwable instanceof ApiException
                                ? (ApiException) throwable : new ApiException(throwable));
                    }
                }));
    }

    @Override
    public void destroy() {
        subscriptions.clear();
        view = null;
    }
}
