package com.meituan.android.common.locate.locator;

import android.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a locator: a source of fixes that is started and stopped and passes each fix to its
 * listeners.
 */
public abstract class AbstractLocator {

    public interface LocatorMsgListener {
        void onLocatorMsg(Location location);
    }

    private final List<LocatorMsgListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;
    private int locatorType = -1;

    public void addListener(LocatorMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocatorMsgListener listener) {
        listeners.remove(listener);
    }

    public synchronized int start() {
        if (!started) {
            locatorType = onStart();
            started = true;
        }
        return locatorType;
    }

    public synchronized void stop() {
        if (started) {
            onStop();
            started = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * @return the locator type
     */
    protected abstract int onStart();

    protected abstract void onStop();

    protected void notifyLocatorMsg(Location location) {
        if (location == null) {
            return;
        }
        for (LocatorMsgListener l : listeners) {
            l.onLocatorMsg(location);
        }
    }
}
