package com.meituan.qcs.r.android.metrics;

import android.util.Log;

import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports each exception the crash-catching SDK caught.
 */
public final class SnareListener implements com.meituan.snare.SnareListener {

    private static final SnareListener INSTANCE = new SnareListener();

    private SnareListener() {
    }

    public static SnareListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onException(Thread thread, Throwable throwable) {
        EnvManager.report("crash", thread == null ? "" : thread.getName(), Log.getStackTraceString(throwable));
    }
}
