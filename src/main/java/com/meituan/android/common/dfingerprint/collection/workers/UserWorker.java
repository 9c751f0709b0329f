package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.os.SystemClock;

/**
 * The fingerprint's user worker: how long the device has been up. create(context) gives the worker.
 */
public final class UserWorker {

    private UserWorker() {
    }

    public static UserWorker create(Context context) {
        return new UserWorker();
    }

    /** Milliseconds since the device booted. */
    public long getUptime() {
        return SystemClock.elapsedRealtime();
    }
}
