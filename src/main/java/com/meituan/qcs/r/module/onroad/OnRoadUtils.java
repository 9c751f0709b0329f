package com.meituan.qcs.r.module.onroad;

import com.meituan.qcs.r.module.bean.order.OrderStatus;

/**
 * Rules of the on-road pages that follow from the current order's status.
 */
public final class OnRoadUtils {

    private OnRoadUtils() {
    }

    /** Chat with the passenger is open from pickup until the trip ends. */
    public static boolean isIMStatus() {
        int status = OnRoadManager.getInstance().getStatus();
        return status >= OrderStatus.PIKING.getValue() && status <= OrderStatus.SENDING.getValue();
    }
}
