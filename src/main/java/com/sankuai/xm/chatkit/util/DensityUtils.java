package com.sankuai.xm.chatkit.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DimenUtils.dp2px(context, dp);
    }
}
