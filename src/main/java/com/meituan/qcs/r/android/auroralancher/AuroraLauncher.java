package com.meituan.qcs.r.android.auroralancher;

import android.app.Application;
import android.os.SystemClock;

import com.meituan.qcs.carrier.EnvManager;

/**
 * Measures the main-process start-up: {@link #start} marks its beginning, {@link #finish} its end,
 * and the duration is reported.
 */
public final class AuroraLauncher {

    private static final AuroraLauncher INSTANCE = new AuroraLauncher();

    private long startTime;
    private long duration = -1;

    public static AuroraLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application application) {
        startTime = SystemClock.elapsedRealtime();
        duration = -1;
    }

    public synchronized void finish() {
        if (startTime == 0) {
            return;
        }
        duration = SystemClock.elapsedRealtime() - startTime;
        EnvManager.report("cold_boot", "launch", "main process init cost " + duration);
    }

    /** The measured start-up time in ms, -1 until finished. */
    public synchronized long getDuration() {
        return duration;
    }
}
