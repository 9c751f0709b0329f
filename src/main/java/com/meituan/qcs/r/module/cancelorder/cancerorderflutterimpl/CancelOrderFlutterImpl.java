package com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl;

/**
 * The Flutter page of order cancellation: once initialised, cancel requests may be routed to it.
 */
public final class CancelOrderFlutterImpl {

    private static final CancelOrderFlutterImpl INSTANCE = new CancelOrderFlutterImpl();

    private volatile boolean initialized;

    public static CancelOrderFlutterImpl getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
