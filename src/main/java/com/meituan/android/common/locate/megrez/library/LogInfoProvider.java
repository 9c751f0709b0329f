package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.utils.DebugLogger;

import java.util.ArrayList;

public class LogInfoProvider {
    private static final String TAG = "LogInfoProvider ";

    /**
     * ArrayList guarded by the class lock. notify iterates a snapshot, so a listener may be
     * added or removed from inside onLog.
     */
    private static ArrayList<LogListener> listeners = new ArrayList<>();

    public static synchronized void addListener(LogListener listener) {
        // Duplicates are kept. A listener added twice is called twice, and remove drops one copy.
        listeners.add(listener);
    }

    public static synchronized void removeListener(LogListener listener) {
        listeners.remove(listener);
    }

    public static void notify(String text) {
        DebugLogger.log(TAG + "native notify log from native:" + text);
        ArrayList<LogListener> snapshot;
        synchronized (LogInfoProvider.class) {
            snapshot = new ArrayList<>(listeners);
        }
        for (LogListener listener : snapshot) {
            listener.onLog(text);
        }
    }

    public interface LogListener {
        void onLog(String log);
    }
}
