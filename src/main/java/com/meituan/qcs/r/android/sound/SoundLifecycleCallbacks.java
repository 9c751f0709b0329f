package com.meituan.qcs.r.android.sound;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Makes sure sound playback is ready once the first screen is created, whichever start path the
 * app took.
 */
public class SoundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SoundManager.getInstance().init(activity.getApplicationContext());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
