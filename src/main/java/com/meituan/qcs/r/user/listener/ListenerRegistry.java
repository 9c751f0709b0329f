package com.meituan.qcs.r.user.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the driver's sign-in events, told in the order they were added. */
public class ListenerRegistry {

    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public void notifyLogin() {
        for (LoginListener l : listeners) {
            l.onLogin();
        }
    }

    public void notifyLogout() {
        for (LoginListener l : listeners) {
            l.onLogout();
        }
    }

    public void notifyUpdate() {
        for (LoginListener l : listeners) {
            l.onLogUpdate();
        }
    }
}
