package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Serial executor of the locate SDK: one looper thread on which location results and fence
 * tests run in order.
 */
public class LocationExecutor {
    private static volatile LocationExecutor sInstance;

    private final Handler handler;

    private LocationExecutor() {
        HandlerThread thread = new HandlerThread("locate_executor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LocationExecutor getInstance() {
        if (sInstance == null) {
            synchronized (LocationExecutor.class) {
                if (sInstance == null) {
                    sInstance = new LocationExecutor();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
