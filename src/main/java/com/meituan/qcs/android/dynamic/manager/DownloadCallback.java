package com.meituan.qcs.android.dynamic.manager;

/**
 * Told when a download's data starts to arrive, or that it failed.
 */
public interface DownloadCallback {
    void onStart();

    void onError();
}
