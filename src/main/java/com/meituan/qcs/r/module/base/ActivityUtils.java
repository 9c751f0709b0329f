package com.meituan.qcs.r.module.base;

import android.app.Activity;
import android.os.Build;

/**
 * Checks used before touching an Activity's window from a callback that may arrive late.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when the activity is null, finishing or already destroyed: no dialog, fragment or
     * view work may be done on it.
     */
    public static boolean isInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }
}
