package com.dianping.titans.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the web container whether the app is in the foreground.
 */
public final class TitansLifecycle {

    /** Told when the app goes to the foreground or background. */
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean sForeground;

    private TitansLifecycle() {
    }

    public static void addListener(Listener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void onForeground() {
        sForeground = true;
        for (Listener listener : LISTENERS) {
            listener.onForeground();
        }
    }

    public static void onBackground() {
        sForeground = false;
        for (Listener listener : LISTENERS) {
            listener.onBackground();
        }
    }

    public static boolean isForeground() {
        return sForeground;
    }
}
