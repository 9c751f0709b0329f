package com.meituan.qcs.r.android.face;

/**
 * Makes the camera helper of a liveness screen.
 */
public final class CameraHelperFactory {

    private CameraHelperFactory() {
    }

    public static CameraHelper create(LivenessActivity activity) {
        return new CameraHelper(activity);
    }
}
