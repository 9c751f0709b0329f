// Stand-in for the performance-metrics SDK (com.meituan.metrics): records named start-up steps with
// their times, reported exceptions, and the listeners registered for page and launch metrics.
package com.meituan.metrics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.meituan.metrics.config.MetricsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Metrics {
    private static final Metrics INSTANCE = new Metrics();

    private final Map<String, Long> steps = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
    private final List<MetricsListener> listeners = new ArrayList<>();
    private volatile boolean debug;
    private volatile MetricsConfig config;
    private volatile Context context;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public Metrics setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Metrics init(Context context, MetricsConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        return this;
    }

    public MetricsConfig getConfig() {
        return config;
    }

    public synchronized Metrics register(MetricsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized List<MetricsListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /** Records the time since boot at which a start-up step was reached. */
    public void markStep(String step) {
        long now = SystemClock.elapsedRealtime();
        steps.put(step, now);
        for (MetricsListener listener : getListeners()) {
            listener.onStep(step, now);
        }
    }

    public static void reportException(Throwable throwable, int level, String module, boolean fatal) {
        Log.w("Metrics", "exception in " + module + " (level " + level + (fatal ? ", fatal" : "") + ")", throwable);
        for (MetricsListener listener : INSTANCE.getListeners()) {
            listener.onException(throwable, module);
        }
    }
}
