/* Stand-in for the andytools debug logger (shrunk name "b"): writes to logcat. */
package com.sankuai.andytools;

import android.util.Log;

public final class b {
    private b() {
    }

    /** debug line */
    public static void a(String tag, CharSequence msg) {
        Log.d(tag, msg == null ? "" : msg.toString());
    }

    /** line at an android.util.Log priority (2 verbose … 6 error) */
    public static void a(String tag, String msg, int priority) {
        Log.println(priority < Log.VERBOSE || priority > Log.ASSERT ? Log.DEBUG : priority, tag, msg == null ? "" : msg);
    }

    /** error line with the throwable */
    public static void a(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** info line */
    public static void c(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }
}
