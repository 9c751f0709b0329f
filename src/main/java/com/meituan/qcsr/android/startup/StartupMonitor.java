package com.meituan.qcsr.android.startup;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.qcs.logger.Logger;

/**
 * Measures the main-process start: record(context, true) marks its beginning, record(context,
 * false) its end, and the span between them is logged once.
 */
public final class StartupMonitor {

    private static long startTime;
    private static long duration = -1L;

    private StartupMonitor() {
    }

    public static synchronized void record(Context context, boolean start) {
        long now = SystemClock.elapsedRealtime();
        if (start) {
            startTime = now;
            duration = -1L;
        } else if (startTime != 0L && duration < 0L) {
            duration = now - startTime;
            Logger.info("Startup", "main process start took " + duration + " ms");
        }
    }

    /** Milliseconds of the last measured start, or -1 while none is measured. */
    public static synchronized long getDuration() {
        return duration;
    }
}
