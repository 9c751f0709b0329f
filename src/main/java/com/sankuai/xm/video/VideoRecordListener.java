package com.sankuai.xm.video;

/**
 * Hears how a recording ended.
 */
public interface VideoRecordListener {
    void onSuccess(VideoInfo videoInfo);

    void onCancel();

    void onFailure(int code, String message);
}
