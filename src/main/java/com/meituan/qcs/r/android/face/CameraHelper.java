package com.meituan.qcs.r.android.face;

/**
 * Starts the camera preview of the liveness screen once its preview surface is ready.
 */
public class CameraHelper {

    private final LivenessActivity activity;

    CameraHelper(LivenessActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (!activity.isFinishing()) {
            LivenessActivity.restartPreview(activity);
        }
    }
}
