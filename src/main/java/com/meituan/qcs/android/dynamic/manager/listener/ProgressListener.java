package com.meituan.qcs.android.dynamic.manager.listener;

import android.support.annotation.Nullable;

/**
 * Progress of a download or read task.
 */
public interface ProgressListener {
    void onStart();

    void onResult(@Nullable String... str);

    void onError(Exception e);

    void onFinish();
}
