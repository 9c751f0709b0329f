package com.meituan.qcs.r.module.face.base;

import android.app.Activity;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.face.FaceDetectFinishActivity;
import com.meituan.qcs.r.module.face.base.model.UploadResult;

/**
 * Ends a face check as the liveness screen does: the result page ({@link FaceDetectFinishActivity})
 * opens and the check screen closes. A face the server accepted is a pass; one it refused is a
 * final failure (its message is the appeal link); a check that could not finish (detection or
 * upload failed) may be tried again.
 */
public final class FaceResultNavigator {

    private static final String TAG = "Face_FaceResultNavigator";

    private FaceResultNavigator() {
    }

    public static void toSuccess(Activity activity, UploadResult model, String routerName) {
        boolean passed = model != null && model.isPassed();
        Logger.i(TAG, "toSuccess passed:" + passed + " router:" + routerName);
        finishWith(activity, passed ? FaceDetectFinishActivity.RESULT_SUCCESS : FaceDetectFinishActivity.RESULT_FAIL_BY_TIMES,
                model == null ? null : model.message);
    }

    public static void toFailure(Activity activity, String routerName) {
        Logger.i(TAG, "toFailure router:" + routerName);
        finishWith(activity, FaceDetectFinishActivity.RESULT_RETRY, null);
    }

    private static void finishWith(Activity activity, int result, String appealUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FaceDetectFinishActivity.launch(activity, result, appealUrl);
        activity.finish();
    }
}
