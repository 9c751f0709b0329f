package com.sankuai.meituan.location.collector.locator.gps;

import android.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the GPS detectors: passes GPS fixes and signal good/lost changes to listeners.
 */
public abstract class BaseGpsDetector {

    public interface GpsListener {
        void onGpsLocationChanged(Location location);

        void onGpsSignalGood();

        void onGpsSignalLost();
    }

    private final List<GpsListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean signalGood;

    public void addListener(GpsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GpsListener listener) {
        listeners.remove(listener);
    }

    public abstract String getName();

    public abstract void stop();

    protected void notifyLocationChanged(Location location) {
        for (GpsListener l : listeners) {
            l.onGpsLocationChanged(location);
        }
    }

    protected void onGpsSignalGood() {
        signalGood = true;
        for (GpsListener l : listeners) {
            l.onGpsSignalGood();
        }
    }

    protected void onGpsSignalLost() {
        signalGood = false;
        for (GpsListener l : listeners) {
            l.onGpsSignalLost();
        }
    }
}
