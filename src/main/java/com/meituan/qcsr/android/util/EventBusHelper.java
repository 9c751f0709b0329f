package com.meituan.qcsr.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcsr.android.MApplication;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus (Otto). Events posted from a background thread are handed to the main
 * thread, so subscribers always run there.
 */
public final class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private Bus bus = new Bus(ThreadEnforcer.ANY);
    private Context owner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        INSTANCE.bindToApp();
        return INSTANCE;
    }

    /** A new application instance (a new process start) begins with a bus of no subscribers. */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            owner = app;
            bus = new Bus(ThreadEnforcer.ANY);
        }
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        try {
            bus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            // Not registered: nothing to undo.
        }
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
