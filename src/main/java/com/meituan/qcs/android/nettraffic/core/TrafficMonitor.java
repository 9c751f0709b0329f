package com.meituan.qcs.android.nettraffic.core;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.meituan.qcs.android.nettraffic.TrafficManager;
import com.meituan.qcs.android.nettraffic.bean.TrafficEntity;
import com.meituan.qcs.android.nettraffic.bean.TrafficSnapshot;
import com.meituan.qcs.android.nettraffic.core.strategy.TrafficStrategy;

/**
 * Samples the app's network traffic (system counters for this uid) when a strategy asks for it;
 * each sample records the bytes since the previous one under "uid". A new schedule replaces a
 * pending one.
 */
public class TrafficMonitor {
    public static final String UID_INTERFACE = "uid";

    private final Context context;
    private final Handler handler;
    private TrafficSnapshot last;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sample();
        }
    };

    public TrafficMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void start(TrafficStrategy... strategies) {
        last = read();
        for (TrafficStrategy s : strategies) {
            s.start(context, this);
        }
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(sampleTask);
        handler.postDelayed(sampleTask, Math.max(0, delayMillis));
    }

    private static TrafficSnapshot read() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return new TrafficSnapshot(Math.max(0, rx), Math.max(0, tx));
    }

    public synchronized void sample() {
        TrafficSnapshot now = read();
        TrafficSnapshot delta = now.minus(last);
        last = now;
        if (delta.rxBytes > 0 || delta.txBytes > 0) {
            TrafficManager.getInstance().record(new TrafficEntity(delta.rxBytes, delta.txBytes, UID_INTERFACE));
        }
    }
}
