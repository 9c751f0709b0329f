package com.meituan.qcs.android.dynamic.manager.listener;

/**
 * Receives the content of a loaded file.
 */
public interface ReadCallback {
    void onResult(String content);
}
