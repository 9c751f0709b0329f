// Stand-in for the shared-singletons SDK's context holder: keeps the application context that
// SDK code reads.
package com.meituan.android.singleton;

import android.content.Context;

public final class AppContextProvider {
    private static volatile Context sContext;

    private AppContextProvider() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
