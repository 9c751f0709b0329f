package com.meituan.qcs.r.module.cancelorder.api;

import android.app.Activity;

/** Opens the driver's cancel-order page of an order; the app registers the implementation. */
public interface ICancelOrderRouter {

    /**
     * @param source where the cancel starts from (0 the on-road detail)
     */
    void startCancelOrder(Activity activity, int source, String orderId);

    /** Closes the cancel page if one is open (the order was cancelled meanwhile); none by default. */
    default void finishCancelPage() {
    }
}
