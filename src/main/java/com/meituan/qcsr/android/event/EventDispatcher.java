package com.meituan.qcsr.android.event;

import com.meituan.qcsr.android.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts app-wide listeners on the event bus for the life of the process.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<Object> listeners = new ArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        EventBusHelper.getInstance().register(listener);
    }

    public synchronized void unregister(Object listener) {
        if (listeners.remove(listener)) {
            EventBusHelper.getInstance().unregister(listener);
        }
    }
}
