/* Stand-in for the server-time SDK's shrunk clock class: a(context) binds it to the app, b() the synchronised current time (see TimeSync). */
package com.meituan.android.time;

import android.content.Context;

public final class d {
    private d() {
    }

    private static volatile Context sContext;

    /** Binds the clock to the app; readings keep following TimeSync's learnt offset. */
    public static void a(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static long b() {
        return TimeSync.currentTimeMillis();
    }
}
