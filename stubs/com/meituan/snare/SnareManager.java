// Stand-in for the crash-catching SDK's manager: passes each caught exception to its listeners.
package com.meituan.snare;

import java.util.ArrayList;
import java.util.List;

public final class SnareManager {
    private static final SnareManager INSTANCE = new SnareManager();

    private final List<SnareListener> listeners = new ArrayList<>();

    public static SnareManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(SnareListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatch(Thread thread, Throwable throwable) {
        List<SnareListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (SnareListener listener : copy) {
            listener.onException(thread, throwable);
        }
    }
}
