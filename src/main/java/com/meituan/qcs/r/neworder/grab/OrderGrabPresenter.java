package com.meituan.qcs.r.neworder.grab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.network.NetworkClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 抢单: a short prepare countdown (the order cannot be taken yet), then the grab countdown; a take
 * accepts the order on the server and loads it. A failed take shows the failure panel, whose
 * countdown (started by the page) closes the page; when the grab countdown runs out the page closes.
 */
public class OrderGrabPresenter implements OrderGrabContract.Presenter {

    private static final String TAG = "OrderGrabPresenter";

    /** The order endpoints of the grab page. */
    public interface GrabApi {
        @FormUrlEncoded
        @POST("v2/order/riderAcceptOrder")
        Observable<Object> acceptOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

        @FormUrlEncoded
        @POST("v2/order/rejectDispatchOrder")
        Observable<Object> rejectOrder(@Field("orderId") String orderId, @Field("dispatchId") String dispatchId);

        @GET("v2/order/getOrderInfo")
        Observable<OrderInfo> getOrderInfo(@Query("orderId") String orderId);
    }

    private final OrderGrabParams params;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    private OrderGrabContract.View2 view;
    @Nullable
    private AcceptableOrder order;
    @Nullable
    private Subscription countDown;
    private boolean taking;
    private boolean done;

    public OrderGrabPresenter(@NonNull OrderGrabParams params) {
        this.params = params;
    }

    private GrabApi api() {
        return NetworkClient.getInstance().create(GrabApi.class);
    }

    @Override
    public void onAttachView(OrderGrabContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onDetachView(OrderGrabContract.View2 view) {
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    @Override
    public void start() {
        QcsLogger.log(TAG, "grab order shown " + (order == null ? "" : order.orderId));
    }

    /** Ticks once a second: prepare seconds first, then the grab seconds, then the timeout. */
    @Override
    public void startCountDown() {
        stopCountDown();
        final int prepare = params.prepareSeconds;
        final int total = prepare + params.grabSeconds;
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Long>() {
                    @Override
                    public void onSuccess(@Nullable Long tick) {
                        if (view == null || taking || done || tick == null) {
                            return;
                        }
                        long elapsed = tick + 1;
                        if (elapsed < prepare) {
                            view.updatePrepareCountDown(prepare - elapsed);
                        } else if (elapsed < total) {
                            view.updateCountDown(total - elapsed);
                        } else {
                            done = true;
                            view.onGrabTimeout();
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                    }
                });
        subscriptions.add(countDown);
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.unsubscribe();
            subscriptions.remove(countDown);
            countDown = null;
        }
    }

    @Override
    public void takeOrder() {
        final AcceptableOrder current = order;
        if (current == null || taking || done) {
            return;
        }
        taking = true;
        if (view != null) {
            view.onStartTaking();
        }
        subscriptions.add(api().acceptOrder(current.orderId, current.dispatchId)
                .flatMap(result -> api().getOrderInfo(current.orderId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(@Nullable OrderInfo orderInfo) {
                        taking = false;
                        done = true;
                        stopCountDown();
                        OrderInfo accepted = orderInfo != null ? orderInfo : new OrderInfo();
                        if (accepted.orderId == null) {
                            accepted.orderId = current.orderId;
                        }
                        if (view != null) {
                            view.onOrderAccepted(accepted);
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                        taking = false;
                        done = true;
                        stopCountDown();
                        QcsLogger.log(TAG, "grab failed " + e.code + " " + e.msg);
                        if (view != null) {
                            view.onAcceptFailed(e);
                        }
                    }
                }));
    }

    @Override
    public void rejectOrder() {
        stopCountDown();
        done = true;
        if (order == null) {
            return;
        }
        subscriptions.add(api().rejectOrder(order.orderId, order.dispatchId)
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onError(@NonNull ApiException e) {
                        QcsLogger.log(TAG, "reject failed " + e.code);
                    }
                }));
    }

    @Override
    public void startFailedCountDown() {
        final int seconds = params.failedSeconds;
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Long>() {
                    @Override
                    public void onSuccess(@Nullable Long tick) {
                        if (view == null || tick == null) {
                            return;
                        }
                        long left = seconds - tick - 1;
                        if (left > 0) {
                            view.updateFailedCountDown(left);
                        } else {
                            view.onDismissed();
                        }
                    }

                    @Override
                    public void onError(@NonNull ApiException e) {
                    }
                }));
    }
}
