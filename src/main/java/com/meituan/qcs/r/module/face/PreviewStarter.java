package com.meituan.qcs.r.module.face;

/**
 * Starts the camera preview once the preview surface is ready.
 */
public interface PreviewStarter {

    void start();
}
