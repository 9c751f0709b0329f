package com.meituan.banma.bioassay.camera;

import java.io.File;

/**
 * 录像结果回调
 */
public interface RecordingCallback {

    void onVideoSaved(File videoFile);

    void onRecorderError(String msg, Exception exception);
}
