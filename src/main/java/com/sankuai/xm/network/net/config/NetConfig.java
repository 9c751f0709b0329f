package com.sankuai.xm.network.net.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The link's network configuration (a JSON string from the remote configuration). Observers
 * hear when a configuration has been applied and the network side is ready.
 */
public final class NetConfig {
    /** Holds the one configuration. */
    public static final class Holder {
        public static final NetConfig INSTANCE = new NetConfig();

        private Holder() {
        }
    }

    /** Hears that the network side is ready under the new configuration. */
    public interface Callback {
        void onNetworkReady();
    }

    private String config;
    private final List<Callback> observers = new ArrayList<>();

    private NetConfig() {
    }

    public void update(String value) {
        List<Callback> snapshot;
        synchronized (this) {
            this.config = value;
            snapshot = new ArrayList<>(observers);
        }
        for (Callback observer : snapshot) {
            observer.onNetworkReady();
        }
    }

    public synchronized String get() {
        return config;
    }

    /** The callback runs now for the given value and again at each later update or observe. */
    public void observe(String value, Callback callback) {
        synchronized (this) {
            if (!observers.contains(callback)) {
                observers.add(callback);
            }
        }
        update(value);
    }
}
