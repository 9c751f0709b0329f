package com.meituan.qcs.r.android.ui.neworder;

import android.content.Context;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.ui.neworder.acceptable.AcceptableOrderActivity;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * 新订单入口：出车后，推送（PushManager）送来的新订单由这里打开，指派单打开指派页，抢单（抢单开关打开时）
 * 打开抢单页。同一订单只弹一次；新订单页还开着时、收车后不再弹。行程中或从通知栏打开抢单时关闭抢单开关。
 */
public final class NewOrderManager {

    static final String DISPATCH_TYPE_ASSIGN = "ASSIGN";

    private static volatile NewOrderManager instance;

    private volatile boolean grabEnabled = true;
    private final Set<String> shownOrders = new HashSet<>();
    private boolean working;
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

    /** 出车：开始接收推送来的新订单。 */
    public synchronized void start(Context context) {
        Context app = context.getApplicationContext();
        if (!working || app != this.context) {
            // 新一次出车（或新进程）：不再记着之前弹过的订单
            shownOrders.clear();
        }
        this.context = app;
        grabEnabled = true;
        working = true;
    }

    /** 收车：不再打开新订单。 */
    public synchronized void stop() {
        working = false;
    }

    /**
     * 处理推送来的一个新订单：出车中、没弹过、没有新订单页开着时打开它。
     *
     * @return 打开的订单，没有打开时为 null
     */
    public synchronized AcceptableOrder onNewOrder(AcceptableOrder order) {
        if (!working || order == null || order.orderId == null || context == null
                || shownOrders.contains(order.orderId) || OrderStateManager.getInstance().isNewOrderPageShowing()) {
            return null;
        }
        boolean assign = DISPATCH_TYPE_ASSIGN.equalsIgnoreCase(order.dispatchType);
        if (!assign && !grabEnabled) {
            return null;
        }
        shownOrders.add(order.orderId);
        if (assign) {
            AssignOrderActivity.start(context, order);
        } else {
            AcceptableOrderActivity.start(context, order);
        }
        return order;
    }
}
