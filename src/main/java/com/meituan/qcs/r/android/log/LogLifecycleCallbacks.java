package com.meituan.qcs.r.android.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.logger.QLog;

/**
 * Writes each page's creation, showing, hiding and end to the app log.
 */
public class LogLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    static final String TAG = "LifeCycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        QLog.i(TAG, activity.getClass().getSimpleName() + " created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        QLog.i(TAG, activity.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        QLog.i(TAG, activity.getClass().getSimpleName() + " paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        QLog.i(TAG, activity.getClass().getSimpleName() + " destroyed");
    }
}
