package com.meituan.qcs.r.android.utils;

import com.squareup.otto.Bus;

/**
 * The same app-wide bus as {@link EventBusHolder}.
 */
public class BusProvider {

    private BusProvider() {
    }

    public static Bus getInstance() {
        return EventBusHolder.getInstance();
    }
}
