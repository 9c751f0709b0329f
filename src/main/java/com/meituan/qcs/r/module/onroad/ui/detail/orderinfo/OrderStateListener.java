package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

/**
 * Told when the order card's action starts and when it ends.
 */
public interface OrderStateListener {

    void onStart();

    void onEnd();
}
