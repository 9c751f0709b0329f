package com.alletec.leaklink.analysis.monitor;

import android.content.Context;

import com.alletec.leaklink.analysis.AnalysisListener;

/**
 * Watches the app's memory: {@link #check()} compares the used heap with the maximum and, at 90%
 * or more, reports it (with the thread count) to the listener.
 */
public final class MemoryMonitorManager {

    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();
    static final float REPORT_RATIO = 0.9f;

    private Context context;
    private String processName;
    private AnalysisListener listener;
    private volatile boolean started;

    public static MemoryMonitorManager getInstance() {
        return INSTANCE;
    }

    public MemoryMonitorManager init(Context context, String processName, AnalysisListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.processName = processName;
        this.listener = listener;
        return this;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** Checks the heap once; true when a report was made. */
    public boolean check() {
        if (!started || listener == null) {
            return false;
        }
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        float ratio = (float) used / runtime.maxMemory();
        listener.onProgress(ratio);
        if (ratio < REPORT_RATIO) {
            return false;
        }
        listener.onReport(processName + " heap " + used + "/" + runtime.maxMemory(), "threads " + Thread.activeCount(), "", "");
        return true;
    }
}
