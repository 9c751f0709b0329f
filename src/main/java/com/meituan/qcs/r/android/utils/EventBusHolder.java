package com.meituan.qcs.r.android.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app-wide otto bus for UI events (login, logout, order status, settings changes).
 */
public class EventBusHolder {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY, "qcs_r_android");

    private EventBusHolder() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
