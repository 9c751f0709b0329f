package com.meituan.qcs.r.android.moduleconfig.homepage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.qcs.r.module.homepage.HomepageManager;

/**
 * Remembers when the home page was last shown, for the home-page module.
 */
public class HomepageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    static final String KEY_LAST_SHOWN = "home_last_shown";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if ("MainActivity".equals(activity.getClass().getSimpleName())) {
            HomepageManager.getInstance().put(KEY_LAST_SHOWN, System.currentTimeMillis());
        }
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
