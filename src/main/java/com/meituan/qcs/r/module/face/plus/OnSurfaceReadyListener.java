package com.meituan.qcs.r.module.face.plus;

/**
 * Told once the preview surface exists, so a preview asked for earlier can start.
 */
public interface OnSurfaceReadyListener {

    void onSurfaceReady();
}
