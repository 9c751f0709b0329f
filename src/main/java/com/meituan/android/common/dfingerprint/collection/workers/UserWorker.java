package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.os.SystemClock;

/**
 * The fingerprint's user worker: how long the device has been up. a(context) gives the worker.
 */
public final class UserWorker {

    private UserWorker() {
    }

    public static UserWorker a(Context context) {
        return new UserWorker();
    }

    /** Milliseconds since the device booted. */
    public long l() {
        return SystemClock.elapsedRealtime();
    }
}
