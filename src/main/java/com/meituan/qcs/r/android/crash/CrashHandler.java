package com.meituan.qcs.r.android.crash;

import android.util.Log;

import com.meituan.qcs.logger.QLog;
import com.meituan.snare.SnareManager;

/**
 * Catches uncaught exceptions: writes them to the app log, tells the crash listeners and then
 * hands them on to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler sInstance;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void init() {
        if (sInstance != null) {
            return;
        }
        sInstance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(sInstance);
    }

    public static boolean isInstalled() {
        return sInstance != null && Thread.getDefaultUncaughtExceptionHandler() == sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        QLog.e("crash", "uncaught in " + thread.getName() + "\n" + Log.getStackTraceString(throwable));
        SnareManager.getInstance().dispatch(thread, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
