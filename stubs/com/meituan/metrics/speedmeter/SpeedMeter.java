/*
 * Stand-in for the performance SDK's page speed meter: it notes the time of each named step after
 * its creation and, on report(), writes the steps with their elapsed milliseconds to the log.
 */
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpeedMeter {
    private static final String TAG = "SpeedMeter";
    private final String page;
    private final long createdAt;
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private SpeedMeter(String page) {
        this.page = page;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public static SpeedMeter create(Object page) {
        return new SpeedMeter(page == null ? "unknown" : page.getClass().getName());
    }

    /** Notes the time of a step; a repeated step keeps its first time. */
    public SpeedMeter recordStep(String step) {
        if (!steps.containsKey(step)) {
            steps.put(step, SystemClock.elapsedRealtime() - createdAt);
        }
        return this;
    }

    public Map<String, Long> getSteps() {
        return steps;
    }

    public void report() {
        Log.i(TAG, page + " " + steps);
    }
}
