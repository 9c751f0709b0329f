package com.meituan.sankuai.navisdk.infrastructure.log.statistic;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Monitoring events of the navigation SDK: a key (or the class, method and tag of a check that
 * failed) with parameters. Events go to logcat and to the sink the host sets; the last ones are
 * kept for inspection.
 */
public class Statistic {
    private static final String TAG = "NaviStatistic";
    private static final int MAX_KEPT = 200;

    public interface Sink {
        void onEvent(String key, Map<String, Object> params);
    }

    private static volatile Sink sSink;
    private static final List<String> RECENT = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A chain such as Statistic.param(a, x).param(b, y).key(k) calls the static methods in turn;
     * they work on this thread's pending event until it is reported.
     */
    private static final ThreadLocal<Statistic> PENDING = new ThreadLocal<>();

    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean reported;

    public static void setSink(Sink sink) {
        sSink = sink;
    }

    public static List<String> getRecent() {
        synchronized (RECENT) {
            return new ArrayList<>(RECENT);
        }
    }

    private static Statistic pending() {
        Statistic s = PENDING.get();
        if (s == null || s.reported) {
            s = new Statistic();
            PENDING.set(s);
        }
        return s;
    }

    /** Starts a new event without parameters. */
    public static Statistic item() {
        Statistic s = new Statistic();
        PENDING.set(s);
        return s;
    }

    /** Adds a parameter to this thread's pending event. */
    public static Statistic param(String name, Object value) {
        Statistic s = pending();
        s.params.put(name, value);
        return s;
    }

    /** Reports this thread's pending event under a key. */
    public static void key(String key) {
        pending().report(key);
    }

    /** Reports a check that failed: where (class and method) and what. */
    public void monitor(Class<?> clazz, String method, String tag) {
        params.put("class", clazz == null ? "" : clazz.getSimpleName());
        params.put("method", method);
        report(tag);
    }

    private void report(String key) {
        reported = true;
        if (PENDING.get() == this) {
            PENDING.remove();
        }
        String line = key + " " + params;
        synchronized (RECENT) {
            RECENT.add(line);
            if (RECENT.size() > MAX_KEPT) {
                RECENT.remove(0);
            }
        }
        Log.d(TAG, line);
        Sink sink = sSink;
        if (sink != null) {
            sink.onEvent(key, new LinkedHashMap<>(params));
        }
    }
}
