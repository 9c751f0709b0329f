package com.sankuai.xm.im;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a result to an IMCallback on the main thread, once: the first succeed or fail counts.
 */
public class MessageResultCallback<T> {
    private final IMCallback<T> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done;

    public MessageResultCallback(IMCallback<T> callback) {
        this.callback = callback;
    }

    public void succeed(final T result) {
        if (!take()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void fail(final int code, final String message) {
        if (!take()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    private synchronized boolean take() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }
}
