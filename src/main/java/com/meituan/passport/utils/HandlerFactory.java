package com.meituan.passport.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the main-thread handlers of the passport pages.
 */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    /**
     * A handler on the main thread that hands each message to the callback.
     */
    public static Handler createHandler(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }
}
