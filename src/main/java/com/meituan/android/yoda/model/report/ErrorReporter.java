package com.meituan.android.yoda.model.report;

import android.util.Log;

/**
 * Reports what went wrong in a verification screen (e.g. data the server sent that could not be
 * read), with the screen it happened in.
 */
public final class ErrorReporter {

    private static final String TAG = "YodaError";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String title, Object source, String detail) {
        Log.w(TAG, title + " [" + (source == null ? "-" : source.getClass().getSimpleName()) + "] " + detail);
    }
}
