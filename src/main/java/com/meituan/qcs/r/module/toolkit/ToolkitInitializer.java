package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/** First init step of the application: the context holders and network state helper. */
public final class ToolkitInitializer {

    private ToolkitInitializer() {
    }

    public static void init(Context context) {
        AppContextProvider.init(context);
        AppContextHolder.getContext();
        NetworkUtils.init(context);
    }
}
