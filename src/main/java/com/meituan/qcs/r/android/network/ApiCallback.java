package com.meituan.qcs.r.android.network;

import android.app.Activity;

/**
 * The result of an API call for a screen, as {@link ActivityApiCallback}, under the name that some
 * screens use.
 */
public class ApiCallback<T> extends ActivityApiCallback<T> {

    public ApiCallback(Activity activity) {
        super(activity);
    }
}
