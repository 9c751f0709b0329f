package com.meituan.qcs.r.android.order.goingorder.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.OrderPresenterContract;
import com.meituan.qcs.r.module.order.going.OnGoingOrder;
import com.meituan.qcs.r.module.order.going.OnGoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 进行中订单的管理：保存订单信息，从服务端刷新，把变化通知给关注该订单的页面。
 */
public final class GoingOrderManager {

    private static final String TAG = "GoingOrderManager";

    private static volatile GoingOrderManager instance;

    private final Map<String, GoingOrder> orders = new HashMap<>();
    private final Map<String, List<GoingOrder.GoingOrderListener>> listeners = new HashMap<>();
    private final List<OrderPresenterContract.Callback> callbacks = new CopyOnWriteArrayList<>();
    @Nullable
    private String currentOrderId;

    private GoingOrderManager() {
    }

    public static GoingOrderManager getInstance() {
        if (instance == null) {
            synchronized (GoingOrderManager.class) {
                if (instance == null) {
                    instance = new GoingOrderManager();
                }
            }
        }
        return instance;
    }

    // ---- 订单 ----

    @Nullable
    public synchronized GoingOrder getOrder(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    @Nullable
    public synchronized String getCurrentOrderId() {
        return currentOrderId;
    }

    @Nullable
    public String getOrderId() {
        return getCurrentOrderId();
    }

    public synchronized void setCurrentOrderId(@Nullable String orderId) {
        this.currentOrderId = orderId;
    }

    @Nullable
    public synchronized GoingOrder getCurrentOrder() {
        return currentOrderId == null ? null : orders.get(currentOrderId);
    }

    private synchronized GoingOrder obtain(@NonNull String orderId) {
        GoingOrder order = orders.get(orderId);
        if (order == null) {
            order = new GoingOrder(orderId);
            orders.put(orderId, order);
        }
        if (currentOrderId == null) {
            currentOrderId = orderId;
        }
        return order;
    }

    /**
     * 用新的订单信息更新订单并通知监听者；订单已结束时再通知回调。
     */
    public void updateOrder(@NonNull OrderInfo orderInfo) {
        if (TextUtils.isEmpty(orderInfo.orderId)) {
            return;
        }
        GoingOrder order = obtain(orderInfo.orderId);
        OrderStatus before = order.getStatus();
        order.setOrderInfo(orderInfo);
        if (order.getStatus() != before) {
            int sceneStatus = sceneStatus(order.getStatus());
            // the module's going order is the one the safety scene reports with
            if (sceneStatus >= 20 && sceneStatus < 50) {
                OnGoingOrderManager.getInstance().setOrder(new OnGoingOrder(orderInfo.orderId, OrderType.TYPE_ON_GOING));
            } else {
                com.meituan.qcs.r.module.order.going.GoingOrderManager.getInstance().removeOrder(orderInfo.orderId);
            }
            XVoiceFacade.onOrderStatus(orderInfo.orderId, sceneStatus);
        }
        for (GoingOrder.GoingOrderListener listener : listenersOf(orderInfo.orderId)) {
            listener.onOrderChanged(order);
            listener.onOrderUpdated(order);
        }
        if (order.getStatus().isFinished()) {
            for (OrderPresenterContract.Callback callback : callbacks) {
                callback.onOrderFinished(order);
            }
        }
    }

    /**
     * The trip status in the safety scene's numbering, whose trip runs from 20 (on the way to the
     * passenger) to 40 (delivered): waiting is 25, driving 30, and later or cancelled orders 50.
     */
    static int sceneStatus(OrderStatus status) {
        switch (status) {
            case CONFIRM:
                return 20;
            case ARRIVE:
                return 25;
            case DRIVING:
                return 30;
            case DELIVERED:
                return 40;
            default:
                return status.getValue() < OrderStatus.CONFIRM.getValue() ? 0 : 50;
        }
    }

    /**
     * 从服务端拉取订单信息。
     */
    public void loadOrder(@NonNull final String orderId) {
        GoingOrder order = obtain(orderId);
        for (OrderPresenterContract.Callback callback : callbacks) {
            callback.onOrderLoading(order);
        }
        ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> {
                    if (orderInfo != null) {
                        if (TextUtils.isEmpty(orderInfo.orderId)) {
                            orderInfo.orderId = orderId;
                        }
                        updateOrder(orderInfo);
                    }
                }, throwable -> LogHelper.warn(TAG, "load_order_failed " + orderId + " " + throwable));
    }

    public void refresh(String orderId) {
        if (orderId != null) {
            loadOrder(orderId);
        }
    }

    public synchronized void clearOrder(String orderId) {
        if (orderId == null) {
            return;
        }
        orders.remove(orderId);
        if (orderId.equals(currentOrderId)) {
            currentOrderId = null;
        }
    }

    public void removeOrder(String orderId) {
        clearOrder(orderId);
    }

    public void setRemainingMinutes(int minutes) {
        GoingOrder order = getCurrentOrder();
        if (order != null) {
            order.setRemainingMinutes(minutes);
        }
    }

    public void setRemainingDistance(int metres) {
        GoingOrder order = getCurrentOrder();
        if (order != null) {
            order.setRemainingDistance(metres);
        }
    }

    // ---- 监听 ----

    private synchronized List<GoingOrder.GoingOrderListener> listenersOf(String orderId) {
        List<GoingOrder.GoingOrderListener> list = listeners.get(orderId);
        return list == null ? new ArrayList<GoingOrder.GoingOrderListener>() : new ArrayList<>(list);
    }

    public synchronized void addListener(String orderId, GoingOrder.GoingOrderListener listener) {
        if (orderId == null || listener == null) {
            return;
        }
        List<GoingOrder.GoingOrderListener> list = listeners.get(orderId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(orderId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String orderId, GoingOrder.GoingOrderListener listener) {
        List<GoingOrder.GoingOrderListener> list = orderId == null ? null : listeners.get(orderId);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(orderId);
            }
        }
    }

    public void registerListener(String orderId, GoingOrder.GoingOrderListener listener) {
        addListener(orderId, listener);
    }

    public void unregisterListener(String orderId, GoingOrder.GoingOrderListener listener) {
        removeListener(orderId, listener);
    }

    public void addOrderListener(String orderId, GoingOrder.GoingOrderListener listener) {
        addListener(orderId, listener);
    }

    public void removeOrderListener(String orderId, GoingOrder.GoingOrderListener listener) {
        removeListener(orderId, listener);
    }

    public void addCallback(OrderPresenterContract.Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(OrderPresenterContract.Callback callback) {
        callbacks.remove(callback);
    }
}
