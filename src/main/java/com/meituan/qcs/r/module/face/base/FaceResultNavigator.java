package com.meituan.qcs.r.module.face.base;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

/**
 * Hands the end of a face check back to the screen that opened it: the result goes out as the
 * activity result (and as the extras of the intent), then the check screen closes.
 */
public final class FaceResultNavigator {

    private static final String TAG = "Face_FaceResultNavigator";

    /** Whether the face was accepted. */
    public static final String EXTRA_PASSED = "face_passed";
    public static final String EXTRA_CODE = "face_code";
    public static final String EXTRA_MESSAGE = "face_message";
    /** The router of the check, so the caller can start the same kind of check again. */
    public static final String EXTRA_ROUTER = "face_router";

    private FaceResultNavigator() {
    }

    public static void toSuccess(Activity activity, UploadResult model, String routerName) {
        Intent data = new Intent();
        boolean passed = model != null && model.isPassed();
        data.putExtra(EXTRA_PASSED, passed);
        if (model != null) {
            data.putExtra(EXTRA_CODE, model.code);
            data.putExtra(EXTRA_MESSAGE, model.message);
        }
        data.putExtra(EXTRA_ROUTER, routerName);
        Logger.i(TAG, "toSuccess passed:" + passed + " router:" + routerName);
        finishWith(activity, passed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    public static void toFailure(Activity activity, String routerName) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PASSED, false);
        data.putExtra(EXTRA_ROUTER, routerName);
        Logger.i(TAG, "toFailure router:" + routerName);
        finishWith(activity, Activity.RESULT_CANCELED, data);
    }

    private static void finishWith(Activity activity, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }
}
