package com.meituan.qcs.r.android.network;

import android.app.Activity;

/**
 * The result of an API call for a screen, as {@link ActivityApiCallback}, under the name that some
 * screens use.
 */
public class ActivityApiSubscriber<T> extends ActivityApiCallback<T> {

    public ActivityApiSubscriber(Activity activity) {
        super(activity);
    }
}
