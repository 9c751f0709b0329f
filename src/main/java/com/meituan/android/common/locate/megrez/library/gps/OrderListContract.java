package com.meituan.android.common.locate.megrez.library.gps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the engine's GPS detectors: tells callbacks when the GPS signal becomes usable or
 * stops being usable.
 */
public abstract class OrderListContract {

    public interface Callback {
        void onNewLocation(android.location.Location location);

        void onGpsAvailable();

        void onGpsUnavailable();
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public abstract String getTag();

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    protected void onNewLocation(android.location.Location location) {
        for (Callback c : callbacks) {
            c.onNewLocation(location);
        }
    }

    protected void onGpsAvailable() {
        for (Callback c : callbacks) {
            c.onGpsAvailable();
        }
    }

    protected void onGpsUnavailable() {
        for (Callback c : callbacks) {
            c.onGpsUnavailable();
        }
    }
}
