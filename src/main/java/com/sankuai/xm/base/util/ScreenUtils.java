package com.sankuai.xm.base.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Screen density in dots per inch. */
    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
