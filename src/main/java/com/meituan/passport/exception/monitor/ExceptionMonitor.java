package com.meituan.passport.exception.monitor;

import android.app.Activity;
import android.util.Log;

/**
 * Notes uncaught exceptions that happen while a passport page is open. It wraps the current
 * default handler once, logs the crash with the page that was open last, and hands the exception
 * on to the handler it wrapped.
 */
public final class ExceptionMonitor {
    private static final String TAG = "PassportException";
    private static volatile String lastPage;
    private static boolean installed;

    private ExceptionMonitor() {
    }

    public static synchronized void install(Activity activity) {
        lastPage = activity.getClass().getName();
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e(TAG, "uncaught exception, last passport page " + lastPage, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
