package com.meituan.qcs.android.dynamic.manager.listener;

import android.support.annotation.Nullable;

/**
 * A ProgressListener that does nothing; override what is needed.
 */
public class SimpleListener implements ProgressListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onResult(@Nullable String... str) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFinish() {
    }
}
