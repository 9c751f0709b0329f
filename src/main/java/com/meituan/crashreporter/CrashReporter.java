package com.meituan.crashreporter;

import android.content.Context;
import android.util.Log;

/**
 * The crash reporter: once initialised it catches uncaught exceptions, logs them with the app's
 * identity from the config and hands them on to the handler that was installed before.
 */
public final class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    private volatile boolean debug;
    private volatile CrashReporterConfig config;
    private volatile Context context;
    private volatile Throwable lastCrash;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public CrashReporter setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized CrashReporter init(Context context, CrashReporterConfig config) {
        boolean first = this.config == null;
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        if (first) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                lastCrash = throwable;
                CrashReporterConfig current = CrashReporter.this.config;
                Log.e("CrashReporter", "crash in " + thread.getName()
                        + (current == null ? "" : " uuid=" + current.getUuid() + " user=" + current.getUserId()
                        + (current.isLaunching() ? " (launch)" : "")), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public CrashReporterConfig getConfig() {
        return config;
    }
}
