package com.meituan.qcs.r.android.ui.neworder;

import android.content.Context;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 新订单入口：出车后定时向服务端查询新订单，指派单打开指派页，抢单（抢单开关打开时）打开抢单页。
 * 同一订单只弹一次；新订单页还开着时不再弹。行程中或从通知栏打开抢单时关闭抢单开关。
 */
public final class NewOrderManager {

    private static final String TAG = "NewOrderManager";
    /** 查询间隔（秒）。 */
    static final long POLL_INTERVAL_SECONDS = 10;
    static final String DISPATCH_TYPE_ASSIGN = "ASSIGN";

    private static volatile NewOrderManager instance;

    private volatile boolean grabEnabled = true;
    private final Set<String> shownOrders = new HashSet<>();
    private Subscription polling;
    private Context context;

    private NewOrderManager() {
    }

    public static NewOrderManager getInstance() {
        if (instance == null) {
            synchronized (NewOrderManager.class) {
                if (instance == null) {
                    instance = new NewOrderManager();
                }
            }
        }
        return instance;
    }

    public void setGrabEnabled(boolean enabled) {
        this.grabEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        setGrabEnabled(enabled);
    }

    public void setActive(boolean active) {
        setGrabEnabled(active);
    }

    public boolean isGrabEnabled() {
        return grabEnabled;
    }

    /** 出车：开始定时查询新订单（立即查一次）。 */
    public synchronized void start(Context context) {
        this.context = context.getApplicationContext();
        grabEnabled = true;
        if (polling != null && !polling.isUnsubscribed()) {
            return;
        }
        polling = Observable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(tick -> ApiClient.getInstance().create(IOrderService.class).getNewOrder(0)
                        .onErrorResumeNext(throwable -> {
                            LogHelper.warn(TAG, "poll_failed " + throwable);
                            return Observable.empty();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewOrders, throwable -> LogHelper.warn(TAG, "poll_stopped " + throwable));
    }

    /** 收车：停止查询。 */
    public synchronized void stop() {
        if (polling != null) {
            polling.unsubscribe();
            polling = null;
        }
    }

    /**
     * 处理一次查询结果：打开第一个没弹过的订单。
     *
     * @return 打开的订单，没有时为 null
     */
    AcceptableOrder onNewOrders(List<AcceptableOrder> orders) {
        if (orders == null || context == null || OrderStateManager.getInstance().isNewOrderPageShowing()) {
            return null;
        }
        for (AcceptableOrder order : orders) {
            if (order == null || order.orderId == null || shownOrders.contains(order.orderId)) {
                continue;
            }
            boolean assign = DISPATCH_TYPE_ASSIGN.equalsIgnoreCase(order.dispatchType);
            if (!assign && !grabEnabled) {
                continue;
            }
            shownOrders.add(order.orderId);
            if (assign) {
                AssignOrderActivity.start(context, order);
            } else {
                AcceptableOrderActivity.start(context, order);
            }
            return order;
        }
        return null;
    }
}
