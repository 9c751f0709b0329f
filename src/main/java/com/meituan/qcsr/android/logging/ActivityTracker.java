package com.meituan.qcsr.android.logging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.log.ParamsBuilder;

/**
 * Writes a log line for each activity created, resumed, paused and destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static void log(Activity activity, String event) {
        Logger.log("ActivityTrack", new ParamsBuilder()
                .put("activity", activity.getClass().getSimpleName()).put("event", event).build());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "create");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "pause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroy");
    }
}
