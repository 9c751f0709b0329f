package com.meituan.qcsr.android.task;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * A background load that is tried again until it gives a usable result: load() runs, and when it
 * throws or its result isInvalidResult, it waits the interval given to execute (milliseconds) and
 * tries again, at most MAX_ATTEMPTS times. onPostExecute gets the usable result, or null.
 */
public abstract class AsyncTaskBase extends AsyncTask<Long, Void, Object> {

    public static final int MAX_ATTEMPTS = 3;

    public abstract Object load() throws IOException;

    public boolean isInvalidResult(Object result) {
        return result == null;
    }

    @Override
    protected Object doInBackground(Long... params) {
        long interval = params != null && params.length > 0 && params[0] != null ? params[0] : 0L;
        for (int attempt = 0; attempt < MAX_ATTEMPTS && !isCancelled(); attempt++) {
            if (attempt > 0 && interval > 0) {
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            try {
                Object result = load();
                if (!isInvalidResult(result)) {
                    return result;
                }
            } catch (IOException e) {
                // Tried again after the interval.
            }
        }
        return null;
    }
}
