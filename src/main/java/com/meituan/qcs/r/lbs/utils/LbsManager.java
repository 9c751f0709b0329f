package com.meituan.qcs.r.lbs.utils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.location.LocationManager2;

/**
 * The one location feed of the map pages: while started it hands the driver's latest fix to its
 * listener at once and then at a fixed interval, on the main thread. A page stops it when it
 * goes away.
 */
public final class LbsManager {

    /** Told of each fix while the feed runs. */
    public interface LocationListener {
        void onLocation(QcsLocation location);
    }

    public static final long DEFAULT_INTERVAL_MS = 5000;

    private static final LbsManager INSTANCE = new LbsManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private long intervalMs = DEFAULT_INTERVAL_MS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            LocationListener current = listener;
            if (current == null) {
                return;
            }
            QcsLocation location = LocationManager2.getInstance().getLastLocation();
            if (location != null && location.hasValidLatLng()) {
                current.onLocation(location);
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    private LbsManager() {
    }

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    /** Starts the feed for this listener, replacing an earlier one. */
    public synchronized void start(LocationListener listener, long intervalMs) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        this.intervalMs = intervalMs > 0 ? intervalMs : DEFAULT_INTERVAL_MS;
        if (listener != null) {
            handler.post(tick);
        }
    }

    public synchronized void stop() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    public synchronized boolean isStarted() {
        return listener != null;
    }
}
