package com.meituan.qcsr.android.service;

import android.content.Context;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.session.UserSession;

/**
 * Starts the background location service at app start when a driver is logged in, in its idle
 * mode (periodic location posts); the workbench switches it to tracking once the driver works.
 */
public class BackgroundServiceManager {

    private static final BackgroundServiceManager INSTANCE = new BackgroundServiceManager();

    private boolean started;

    private BackgroundServiceManager() {
    }

    public static BackgroundServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        Context context = MApplication.getAppContext();
        if (context == null || !UserSession.getInstance().isLoggedIn()) {
            return;
        }
        started = true;
        OnRoadService.start(context, false);
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
