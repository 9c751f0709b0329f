package com.meituan.qcs.r.module.meishi.base;

import android.app.Activity;

/**
 * Page routes of the camera module.
 */
public final class MSRouter {

    private MSRouter() {
    }

    /**
     * Back to the page that opened this one: the current page is closed with no result.
     */
    public static void navigateBack(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        MSActivityHelper.finishActivity(activity);
    }
}
