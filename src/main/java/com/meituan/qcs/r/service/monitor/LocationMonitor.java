package com.meituan.qcs.r.service.monitor;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.logger.QLog;
import com.meituan.qcs.r.location.LocationCenter;

/**
 * While started, records the driver's latest position every interval (in seconds) to the log, so
 * that gaps in background locating can be seen.
 */
public final class LocationMonitor {

    private static final LocationMonitor INSTANCE = new LocationMonitor();
    private static final String TAG = "LocationMonitor";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private long intervalMillis;

    private final Runnable record = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            Location location = LocationCenter.getInstance().getLocation();
            QLog.i(TAG, location == null ? "no location" : location.getLatitude() + "," + location.getLongitude()
                    + " acc=" + location.getAccuracy() + " time=" + location.getTime());
            handler.postDelayed(this, intervalMillis);
        }
    };

    public static LocationMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start(long intervalSeconds) {
        intervalMillis = Math.max(1, intervalSeconds) * 1000L;
        handler.removeCallbacks(record);
        running = true;
        handler.postDelayed(record, intervalMillis);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(record);
    }

    public boolean isRunning() {
        return running;
    }
}
