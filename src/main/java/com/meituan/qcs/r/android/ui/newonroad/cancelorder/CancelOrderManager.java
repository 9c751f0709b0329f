package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import com.meituan.qcs.r.android.order.OrderManager;
import com.meituan.qcs.r.android.order.cancel.CancelContract;
import com.meituan.qcs.r.android.order.cancel.CancelResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 订单取消的登记处：页面登记后收到取消的结论；创建时把自己设为 {@link OrderManager#cancelContract}。
 * 同一订单的结论只转发一次，reset 后重新开始。
 */
public final class CancelOrderManager implements CancelContract {

    private static volatile CancelOrderManager instance;

    private final List<CancelView> views = new CopyOnWriteArrayList<>();
    private boolean delivered;

    private CancelOrderManager() {
        OrderManager.getInstance().cancelContract = this;
    }

    public static CancelOrderManager getInstance() {
        if (instance == null) {
            synchronized (CancelOrderManager.class) {
                if (instance == null) {
                    instance = new CancelOrderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新的行程开始：之前的结论不再算数。
     */
    public synchronized void reset() {
        delivered = false;
    }

    @Override
    public void registerView(CancelView view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void unregisterView(CancelView view) {
        views.remove(view);
    }
}
