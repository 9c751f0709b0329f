package com.meituan.qcs.r.android.order.state.holder;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds whether the driver has an order under way, and which. {@link #refresh()} asks the server
 * for the running order; pages that start or drop an order set the state directly.
 */
public class OrderStateHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final OrderStateHolder INSTANCE = new OrderStateHolder();

    /** The page that shows new orders; it answers whether it took the order offered. */
    public interface OrderStateListener {
        boolean tryShowNewOrder(AcceptableOrder order);
    }

    /** Set by the workbench while it can show new orders; null otherwise. */
    public OrderStateListener orderStateListener;
    /** The running order, kept equal to {@link #getOrder()}. */
    public volatile OrderInfo current;
    /* 待显示的新订单 */
    private final List<AcceptableOrder> pendingOrders = new ArrayList<>();
    /* 新订单页是否在前台，以及原因 */
    private boolean showingNewOrder;
    private String showReason;

    private boolean hasOrder;
    private OrderInfo order;
    /* 抢单页的状态：是否在抢单、上次结束的原因 */
    private boolean grabbing;
    private String grabEndReason;

    OrderStateHolder() {
    }

    public static OrderStateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasOrder() {
        return hasOrder;
    }

    public synchronized OrderInfo getOrder() {
        return order;
    }

    public synchronized void set(boolean hasOrder, OrderInfo order) {
        this.hasOrder = hasOrder;
        this.order = hasOrder ? order : null;
        this.current = this.order;
    }

    /** The held running order; only the running order is held, so every flag looks up the same one. */
    public synchronized OrderInfo get(int flags) {
        return hasOrder ? order : null;
    }

    public synchronized void clearOrders() {
        pendingOrders.clear();
    }

    /** Fetches the new orders on offer and hands the first one to the listener. */
    public void loadOrders() {
        ApiClient.getInstance().create(IOrderService.class).getNewOrder(0).subscribe(new ApiSubscriber<List<AcceptableOrder>>() {
            @Override
            public void onSuccess(List<AcceptableOrder> orders) {
                synchronized (OrderStateHolder.this) {
                    pendingOrders.clear();
                    if (orders != null) {
                        pendingOrders.addAll(orders);
                    }
                }
                offerNext();
            }
        });
    }

    /** Offers the first pending order to the listener; an order it takes leaves the list. */
    public void offerNext() {
        AcceptableOrder next;
        synchronized (this) {
            if (pendingOrders.isEmpty() || showingNewOrder) {
                return;
            }
            next = pendingOrders.get(0);
        }
        OrderStateListener listener = orderStateListener;
        if (listener != null && listener.tryShowNewOrder(next)) {
            synchronized (this) {
                pendingOrders.remove(next);
            }
        }
    }

    /** Whether a new-order page is in front, and why it changed. */
    public synchronized void updateState(boolean showing, String reason) {
        this.showingNewOrder = showing;
        this.showReason = reason;
    }

    /** Ends the grab page's state; grabbing tells whether a grab is still going on, reason why it ended. */
    public synchronized void finishGrab(boolean grabbing, String reason) {
        this.grabbing = grabbing;
        this.grabEndReason = reason;
        this.showingNewOrder = false;
        this.showReason = reason;
    }

    /** Forgets the grab page's state; the order under way is kept. */
    public synchronized void clear() {
        grabbing = false;
        grabEndReason = null;
    }

    /** Reloads the running order; a failed request leaves the state as it was. */
    public void refresh() {
        ApiClient.getInstance().create(IOrderService.class).getRunningOrderAsync().subscribe(new ApiSubscriber<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                set(orderInfo != null && orderInfo.orderId != null, orderInfo);
            }
        });
    }
}
