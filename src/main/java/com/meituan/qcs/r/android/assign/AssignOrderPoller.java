package com.meituan.qcs.r.android.assign;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOrderService;

/**
 * Polls the state of an assigned order while the driver has not yet opened it (the assign dialog
 * on the workbench, the on-road page before the order is taken over). Only one order is polled at
 * a time; starting another replaces it. A listener hears each fresh order state.
 */
public class AssignOrderPoller {

    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /** Time between two requests, in milliseconds. */
    public static final long INTERVAL = 5000L;

    public interface OnOrderPolledListener {
        void onOrderPolled(OrderInfo orderInfo);
    }

    private static final AssignOrderPoller INSTANCE = new AssignOrderPoller();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    private String orderId;
    private boolean running;
    /* 恢复的进行中订单 */
    private String recoverOrderId;
    /** The scheduled poll for new assigned orders, or null. */
    public java.util.concurrent.ScheduledFuture<?> pollFuture;

    /** One poll for new assigned orders: offers them through the order state holder. */
    public class PollTask implements Runnable {
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(() ->
                    com.meituan.qcs.r.android.order.state.holder.OrderStateHolder.getInstance().loadOrders());
        }
    }

    /** Cancels the scheduled poll for new assigned orders. */
    public synchronized void stopPolling() {
        if (pollFuture != null) {
            pollFuture.cancel(false);
            pollFuture = null;
        }
    }

    public void setRecoverOrderId(String recoverOrderId) {
        this.recoverOrderId = recoverOrderId;
    }

    public OnOrderPolledListener listener;

    AssignOrderPoller() {
    }

    public static AssignOrderPoller getInstance() {
        return INSTANCE;
    }

    /** Sets the order that the next {@link #start()} polls. */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts polling the given order at once; a running poll of another order stops. */
    public void start(String orderId) {
        setOrderId(orderId);
        start();
    }

    /** Starts polling the order set by {@link #setOrderId}; nothing happens without one. */
    public void start() {
        handler.removeCallbacks(pollTask);
        if (TextUtils.isEmpty(orderId)) {
            running = false;
            return;
        }
        running = true;
        handler.post(pollTask);
    }

    /** Stops polling, whatever order it was. */
    public void stop() {
        running = false;
        handler.removeCallbacks(pollTask);
    }

    /** Stops polling only when the given order is the one being polled. */
    public void stop(String orderId) {
        if (TextUtils.equals(this.orderId, orderId)) {
            stop();
        }
    }

    void poll() {
        if (!running) {
            return;
        }
        final String polledId = orderId;
        ApiClient.getInstance().create(IOrderService.class).getOrderInfo(polledId).subscribe(new ApiSubscriber<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                if (running && TextUtils.equals(polledId, orderId) && listener != null && orderInfo != null) {
                    listener.onOrderPolled(orderInfo);
                }
            }
        });
        handler.postDelayed(pollTask, INTERVAL);
    }
}
