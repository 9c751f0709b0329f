package com.meituan.qcs.r.module.meishi.base;

import android.app.Activity;

/**
 * Activity helpers of the camera module.
 */
public final class MSActivityHelper {

    private MSActivityHelper() {
    }

    /**
     * Finishes the page unless it is already finishing or gone.
     */
    public static void finishActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finish();
    }
}
