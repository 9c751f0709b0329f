package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/** Another name of {@link AppContextProvider}: the application context. */
public final class ToolkitContext {

    private ToolkitContext() {
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
