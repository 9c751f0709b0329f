package com.meituan.qcs.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the driver app in the foreground while it works: each start picks the notification that
 * fits the driver's state ({@link ServiceStrategyFactory}) and shows it, replacing the previous
 * one when the state changed.
 */
public class OnRoadService extends Service {
    /** When the service was asked to start, for the foreground-delay report; 0 once measured. */
    public static volatile long foregroundStartTime;

    private ServiceStrategy current;

    @Override
    public void onCreate() {
        super.onCreate();
        foregroundStartTime = System.currentTimeMillis();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceStrategy strategy = ServiceStrategyFactory.getStrategy(this);
        if (current != null && current != strategy) {
            current.stopForeground(this);
        }
        current = strategy;
        if (strategy != null) {
            strategy.startForeground(this);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (current != null) {
            current.stopForeground(this);
            current = null;
        }
        super.onDestroy();
    }
}
