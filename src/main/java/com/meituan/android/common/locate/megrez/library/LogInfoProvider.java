package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.utils.DebugLogger;

import java.util.ArrayList;

public class LogInfoProvider {
    private static final String TAG = "LogInfoProvider ";

    /**
     * Unsynchronized ArrayList. Adding or removing a listener from inside onLog during notify
     * throws ConcurrentModificationException.
     */
    private static ArrayList<LogListener> listeners = new ArrayList<>();

    public static void addListener(LogListener listener) {
        // Duplicates are kept. A listener added twice is called twice, and remove drops one copy.
        listeners.add(listener);
    }

    public static void removeListener(LogListener listener) {
        listeners.remove(listener);
    }

    public static void notify(String text) {
        DebugLogger.log(TAG + "native notify log from native:" + text);
        for (LogListener listener : listeners) {
            listener.onLog(text);
        }
    }

    public interface LogListener {
        void onLog(String log);
    }
}
