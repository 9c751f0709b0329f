package com.meituan.qcsr.android.monitor;

import com.meituan.qcs.logger.Logger;

/**
 * Logs every uncaught exception of the process before the previous handler (the system's) ends it.
 */
public class AppMonitor {

    private static final AppMonitor INSTANCE = new AppMonitor();

    private boolean started;

    private AppMonitor() {
    }

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Logger.error("Crash", thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
