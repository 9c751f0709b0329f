package com.meituan.qcsr.android.lifecycle;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The view of AppLifecycleTracker that pushes, services and receivers use: whether the app is in
 * the background, its current activity, and AppForegroundListeners (shown in the foreground while
 * the app is in the background).
 */
public class ActivityLifecycleTracker {

    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    private final Map<AppForegroundListener, AppStateListener> listeners = new HashMap<>();

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public boolean isBackground() {
        return AppLifecycleTracker.getInstance().isBackground();
    }

    public Activity getCurrentActivity() {
        return AppLifecycleTracker.getInstance().getCurrentActivity();
    }

    public synchronized void addForegroundListener(final AppForegroundListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        AppStateListener stateListener = new AppStateListener() {
            @Override
            public void onForeground() {
                listener.hideForeground();
            }

            @Override
            public void onBackground() {
                listener.showForeground();
            }
        };
        listeners.put(listener, stateListener);
        AppLifecycleTracker.getInstance().addListener(stateListener);
        if (isBackground()) {
            listener.showForeground();
        }
    }

    public synchronized void removeForegroundListener(AppForegroundListener listener) {
        AppStateListener stateListener = listeners.remove(listener);
        if (stateListener != null) {
            AppLifecycleTracker.getInstance().removeListener(stateListener);
        }
    }
}
