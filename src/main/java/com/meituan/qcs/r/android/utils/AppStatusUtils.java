package com.meituan.qcs.r.android.utils;

import android.os.SystemClock;

/**
 * When a page of the app was last shown, so other code can tell whether the app is in use.
 */
public final class AppStatusUtils {

    private static volatile long sLastPageResume;

    private AppStatusUtils() {
    }

    public static void onPageResume() {
        sLastPageResume = SystemClock.elapsedRealtime();
    }
}
