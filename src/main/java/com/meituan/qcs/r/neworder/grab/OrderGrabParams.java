package com.meituan.qcs.r.neworder.grab;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * The timing of one grab page: the seconds before the order may be taken, the seconds to take it
 * (the order's own timeout, else a default) and the seconds the failure panel stays.
 */
public class OrderGrabParams {

    public static final int PREPARE_SECONDS = 1;
    public static final int DEFAULT_GRAB_SECONDS = 15;
    public static final int FAILED_SECONDS = 3;

    public final int prepareSeconds;
    public final int grabSeconds;
    public final int failedSeconds;

    public OrderGrabParams(@Nullable AcceptableOrder order) {
        this.prepareSeconds = PREPARE_SECONDS;
        this.grabSeconds = order != null && order.timeOut > 0 ? (int) order.timeOut : DEFAULT_GRAB_SECONDS;
        this.failedSeconds = FAILED_SECONDS;
    }
}
