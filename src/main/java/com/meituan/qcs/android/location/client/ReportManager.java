package com.meituan.qcs.android.location.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the location module's log lines, events and metrics. A sink set by the host app
 * uploads them; without one they go to logcat and a bounded in-memory list.
 */
public class ReportManager {
    private static final String TAG = "QcsLocationReport";
    private static final int MAX_KEPT = 200;
    private static final ReportManager INSTANCE = new ReportManager();

    public interface Sink {
        void log(String info);

        void event(String module, String event, String paramJson);

        void metric(long timestamp, String event, String detail);
    }

    private volatile Sink sink;
    private final List<String> recent = Collections.synchronizedList(new ArrayList<String>());

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void setSink(Sink sink) {
        this.sink = sink;
    }

    private void keep(String line) {
        synchronized (recent) {
            recent.add(line);
            if (recent.size() > MAX_KEPT) {
                recent.remove(0);
            }
        }
    }

    /** The most recent lines recorded, oldest first. */
    public List<String> getRecent() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    public void log(String info) {
        keep("log " + info);
        Sink s = sink;
        if (s != null) {
            s.log(info);
        } else {
            Log.d(TAG, info);
        }
    }

    public void reportEvent(String module, String event, String paramJson) {
        keep("event " + module + " " + event + " " + paramJson);
        Sink s = sink;
        if (s != null) {
            s.event(module, event, paramJson);
        } else {
            Log.d(TAG, module + " " + event + " " + paramJson);
        }
    }

    public void reportMetric(long timestamp, String event, int code1, int code2, int stage, int code4, int code5,
                             int step, String extra, String info, int sampleRate) {
        String detail = "stage=" + stage + ",step=" + step + ",info=" + info + ",extra=" + extra
                + ",codes=" + code1 + "/" + code2 + "/" + code4 + "/" + code5 + ",rate=" + sampleRate;
        keep("metric " + event + " " + detail);
        Sink s = sink;
        if (s != null) {
            s.metric(timestamp, event, detail);
        } else {
            Log.d(TAG, event + " " + detail);
        }
    }
}
