package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/**
 * Older name of {@link AppContextProvider}: the same application context.
 */
public final class AppContextHolder {

    /** Filled by {@link #getContext()}; read directly by a few callers. */
    public static Context appContext = AppContextProvider.getContext();

    private AppContextHolder() {
    }

    public static Context getContext() {
        Context context = AppContextProvider.getContext();
        if (context != null) {
            appContext = context;
        }
        return appContext;
    }
}
