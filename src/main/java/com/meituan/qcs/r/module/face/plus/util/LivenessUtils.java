package com.meituan.qcs.r.module.face.plus.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Preparing the page for the check: the screen at full brightness, so the face is lit.
 */
public final class LivenessUtils {

    private LivenessUtils() {
    }

    public static void prepare(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        activity.getWindow().setAttributes(params);
    }
}
