package com.sankuai.xm.matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands configuration values to listeners as they become known.
 */
public final class MatrixFetcher {
    /** Hears one configuration value. */
    public interface Listener {
        void onMatrixResult(String key, String value);
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();

    private MatrixFetcher() {
    }

    public static synchronized void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    /** Stores a value and tells the listeners. */
    public static void publish(String key, String value) {
        MatrixConfig.getInstance().put(key, value);
        List<Listener> copy;
        synchronized (MatrixFetcher.class) {
            copy = new ArrayList<>(LISTENERS);
        }
        for (Listener l : copy) {
            l.onMatrixResult(key, value);
        }
    }
}
