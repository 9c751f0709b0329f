package com.meituan.android.common.fileuploader;

/**
 * Told once per upload: the file's address on success, or why it failed.
 */
public interface PickupUploadCallback {
    void onSuccess(String url);

    void onFailure(String message);
}
