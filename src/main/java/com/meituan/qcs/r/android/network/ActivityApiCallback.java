package com.meituan.qcs.r.android.network;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An {@link ApiSubscriber} tied to a screen: once the activity is finishing or destroyed, results
 * are dropped.
 */
public class ActivityApiCallback<T> extends ApiSubscriber<T> {

    private final WeakReference<Activity> activityRef;

    public ActivityApiCallback(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    protected boolean isDelivering() {
        Activity activity = activityRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
