package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background looper thread that plays the part of the main thread for the locate SDK, so
 * callbacks and timers never block the app's UI thread.
 */
public class FakeMainThread {
    private static volatile FakeMainThread sInstance;

    private final HandlerThread thread;
    private final Handler handler;

    private FakeMainThread() {
        thread = new HandlerThread("locate_fake_main");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static FakeMainThread getInstance() {
        if (sInstance == null) {
            synchronized (FakeMainThread.class) {
                if (sInstance == null) {
                    sInstance = new FakeMainThread();
                }
            }
        }
        return sInstance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable runnable) {
        return runnable != null && handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return runnable != null && handler.postDelayed(runnable, delayMillis);
    }
}
