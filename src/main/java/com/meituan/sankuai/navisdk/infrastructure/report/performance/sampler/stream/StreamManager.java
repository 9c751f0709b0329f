package com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.stream;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network traffic of chosen URLs for a while: requests to them are counted (bytes)
 * until the duration (seconds) has passed.
 */
public class StreamManager {
    private static final StreamManager INSTANCE = new StreamManager();

    /** What to watch and for how long. */
    public static class TrafficConfig {
        public boolean enable;
        public long duration;
        public List<String> url = new ArrayList<>();
        public boolean reportAllToS3;
    }

    private TrafficConfig config;
    private long startTime;
    private long bytes;

    public static StreamManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(TrafficConfig config) {
        this.config = config;
        this.startTime = SystemClock.elapsedRealtime();
        this.bytes = 0;
    }

    public synchronized boolean isActive() {
        return config != null && config.enable
                && SystemClock.elapsedRealtime() - startTime <= config.duration * 1000L;
    }

    /** Counts a transfer when the URL is watched and watching is on. */
    public synchronized void onTraffic(String url, long size) {
        if (!isActive() || url == null || config.url == null) {
            return;
        }
        for (String u : config.url) {
            if (u != null && url.contains(u)) {
                bytes += size;
                return;
            }
        }
    }

    public synchronized long getBytes() {
        return bytes;
    }
}
