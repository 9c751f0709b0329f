package com.meituan.qcsr.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.qcsr.android.MApplication;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered with the application, it counts started activities to know whether the app is in the
 * foreground, remembers the resumed activity, and tells AppStateListeners of each change.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private Context owner;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppLifecycleTracker() {
    }

    public static AppLifecycleTracker getInstance() {
        INSTANCE.bindToApp();
        return INSTANCE;
    }

    /** A new application instance (a new process start) begins with no started activity. */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            owner = app;
            startedCount = 0;
            currentActivity = new WeakReference<>(null);
            listeners.clear();
        }
    }

    public void addListener(AppStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    /** True while no activity of the app is started. */
    public boolean isBackground() {
        return startedCount <= 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (AppStateListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (AppStateListener listener : listeners) {
                    listener.onBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
