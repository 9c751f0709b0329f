package com.meituan.qcsr.android.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The last connection status of the push channel (0 connected, anything else not), and listeners
 * told when it is announced.
 */
public class PushStatusManager {

    public interface StatusListener {
        void onPushStatusChanged(int status);
    }

    public static final int STATUS_CONNECTED = 0;

    private static final PushStatusManager INSTANCE = new PushStatusManager();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int status = 1;

    private PushStatusManager() {
    }

    public static PushStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return status == STATUS_CONNECTED;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    public void notifyStatusChanged() {
        for (StatusListener listener : listeners) {
            listener.onPushStatusChanged(status);
        }
    }
}
