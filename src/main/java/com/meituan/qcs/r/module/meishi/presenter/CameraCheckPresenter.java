package com.meituan.qcs.r.module.meishi.presenter;

import android.view.SurfaceView;

/**
 * Drives the camera check of {@link com.meituan.qcs.r.module.meishi.view.MSCameraDebugView}.
 */
public interface CameraCheckPresenter {

    /**
     * Connects to the camera; called once the surface is bound.
     */
    void init();

    void bindSurface(SurfaceView surfaceView);

    void onResume();

    void startCheck();

    /**
     * The confirm button of a tip dialog whose type is not 0.
     */
    void onTipConfirmed();

    void stopPreview();

    /**
     * Forgets the last check, so the next check starts afresh.
     */
    void reset();

    void release();
}
