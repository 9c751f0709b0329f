package com.meituan.qcs.r.android.ui.onroad.cancelorder;

/**
 * 记录司机正在取消的订单，避免同一订单重复提交取消；订单取消通知到达或进入新行程时清空。
 */
public final class CancelOrderHelper {

    private static volatile CancelOrderHelper instance;

    private String cancelingOrderId;

    private CancelOrderHelper() {
    }

    public static CancelOrderHelper getInstance() {
        if (instance == null) {
            synchronized (CancelOrderHelper.class) {
                if (instance == null) {
                    instance = new CancelOrderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @return 该订单没有在取消中时返回 true 并记下
     */
    public synchronized boolean begin(String orderId) {
        if (orderId != null && orderId.equals(cancelingOrderId)) {
            return false;
        }
        cancelingOrderId = orderId;
        return true;
    }

    public synchronized void reset() {
        cancelingOrderId = null;
    }
}
