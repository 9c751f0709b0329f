package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers task results on the app's main thread.
 */
public class CallbackDispatcher {
    private static volatile CallbackDispatcher sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CallbackDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (CallbackDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new CallbackDispatcher();
                }
            }
        }
        return sInstance;
    }

    public boolean post(Runnable runnable) {
        return runnable != null && handler.post(runnable);
    }
}
