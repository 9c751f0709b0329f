package com.meituan.qcs.r.android.websocket;

import android.content.Context;

/**
 * The long connection to the order server: set up at start-up; connected while the driver works.
 */
public final class WebSocketManager {

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private volatile Context context;

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }
}
