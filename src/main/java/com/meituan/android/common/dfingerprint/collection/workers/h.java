package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.os.SystemClock;

/**
 * The fingerprint's user worker: how long the device has been up. a(context) gives the worker.
 */
public final class h {

    private h() {
    }

    public static h a(Context context) {
        return new h();
    }

    /** Milliseconds since the device booted. */
    public long l() {
        return SystemClock.elapsedRealtime();
    }
}
