package com.meituan.qcs.r.module.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity on top and how many activities of the app exist, for modules that need the
 * current page outside of an activity.
 */
public final class BaseLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final BaseLifecycleCallbacks INSTANCE = new BaseLifecycleCallbacks();

    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private int activityCount;

    private BaseLifecycleCallbacks() {
    }

    public static BaseLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount = Math.max(0, activityCount - 1);
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
